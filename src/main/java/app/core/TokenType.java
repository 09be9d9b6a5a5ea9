package app.core;

/**
 * The kinds of a comment.
 */
public enum TokenType {
    /**
     * Reordering these constants changes their ordinals and any use that relies on them.
     */
    BLOCK, IN_LINE, BLANK_LINE
}

/*
 * Captures a comment's text, token type, and start and end marks from a TypedText once, at
 * construction. It exposes them through getters only; nothing reassigns them afterwards.
 */
package app.core;

/**
 * A collected comment: its text, its type and where it stands.
 */
public final class CommentEntry {
    private final String text;
    private final TokenType type;
    private final Mark startMark;
    private final Mark endMark;

    public CommentEntry(TypedText comment) {
        this.text = comment.getText();
        this.type = comment.getType();
        this.startMark = comment.getStartMark();
        this.endMark = comment.getEndMark();
    }

    public String getText() {
        return text;
    }

    public TokenType getType() {
        return type;
    }

    public Mark getStartMark() {
        return startMark;
    }

    public Mark getEndMark() {
        return endMark;
    }
}

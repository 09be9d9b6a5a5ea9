package app.core;

/**
 * A value that formats itself, on one line with an indent width of -1.
 */
public interface Printable {
    /**
     * Implementations must return the single-line form when the width is -1.
     */
    String format(int indentWidth);
}

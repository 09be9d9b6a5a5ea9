package app.core;

/**
 * ANSI terminal sequences.
 */
public final class AnsiColors {
    /**
     * Resets all terminal colours and styles to their defaults.
     */
    public static final String RST = "\u001B[0m";
}

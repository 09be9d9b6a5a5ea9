package app.core;

/**
 * Makes a string safe inside double quotes.
 */
public final class Escaper {
    /**
     * One shared escaper for the double-quote character.
     */
    private static final ReplacementEscaper QUOTE = new ReplacementEscaper('"');

    public static String escape(String text) {
        return QUOTE.escape(text);
    }
}

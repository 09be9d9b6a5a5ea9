package app.core;

import java.util.regex.Pattern;

/**
 * The pattern must match a whole name, so test with matches(), not find().
 */
public final class Texts {
    /**
     * A valid player name: ASCII letters, digits and underscore, 3 to 16 characters.
     */
    public static final Pattern inputHint = Pattern.compile("[A-Za-z0-9_]{3,16}");
}

package app.core;

/**
 * Options of the YAML output.
 */
public final class YamlOptions {
    /**
     * The five ways a scalar can be written; the constants compare by identity.
     */
    public enum ScalarStyle {
        PLAIN, DOUBLE_QUOTED, SINGLE_QUOTED, FOLDED, LITERAL
    }
}

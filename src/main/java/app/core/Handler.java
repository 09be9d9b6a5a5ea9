package app.core;

/**
 * Decides whether a tag is accepted.
 */
public interface Handler {
    boolean test(TypeName type);
}

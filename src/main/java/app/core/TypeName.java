package app.core;

/**
 * The name of a node's tag.
 */
public record TypeName(String value) {
}

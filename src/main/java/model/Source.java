package model;

/**
 * Where a template comes from.
 */
public record Source(String name) {
}

package app.core;

/**
 * An independent copy of an element.
 */
public interface Snapshot {
}

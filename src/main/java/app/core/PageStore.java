package app.core;

/**
 * The owner of a NodeIterator or an ItemIterator.
 */
public interface PageStore {
}

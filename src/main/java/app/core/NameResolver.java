package app.core;

/**
 * Names a node.
 */
public interface NameResolver {
    /**
     * Returns the name given to that node.
     */
    String resolve(Descriptor descriptor);
}

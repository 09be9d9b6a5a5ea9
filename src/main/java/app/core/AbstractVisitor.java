package app.core;

/**
 * Builds the value of a node.
 */
public abstract class AbstractVisitor {
    /**
     * Returns the value built for the descriptor the resolver passes in.
     */
    public abstract Object visit(Descriptor descriptor);
}

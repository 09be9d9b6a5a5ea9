package app.core;

/**
 * Supplies a node.
 */
public interface ValueSource {

    /**
     * Returns the node this source supplies.
     */
    Node getSource();
}

package app.core;

/**
 * A source of descriptors, taken one at a time.
 */
public interface ItemSource {
    boolean hasMore();

    /**
     * Check hasMore before taking.
     */
    Descriptor take();
}

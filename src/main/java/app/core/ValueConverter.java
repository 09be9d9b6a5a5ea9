package app.core;

public interface ValueConverter {
    /**
     * Turns one value into a Descriptor for callers of this interface.
     */
    Descriptor convert(Object value);
}

package app.core;

/**
 * A node's value could not be built.
 */
public class ResolutionException extends RuntimeException {
    /**
     * Unchecked, so it propagates through methods that do not declare it.
     */
    public ResolutionException(String message) {
        super(message);
    }
}

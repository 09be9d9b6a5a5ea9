package app.core;

/**
 * A stream that knows how far it has read and how far it may read.
 */
public interface CountedStream {
    /**
     * Bytes read so far, counted against getLimit.
     */
    long getPosition();

    long getLimit();
}

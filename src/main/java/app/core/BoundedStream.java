package app.core;

import java.io.Closeable;

/**
 * A stream resource limited to a number of bytes.
 */
public final class BoundedStream implements Closeable {
    public final long limit;

    public BoundedStream(long limit) {
        this.limit = limit;
    }

    /**
     * Nothing is held, so closing does nothing.
     */
    @Override
    public void close() {
    }
}

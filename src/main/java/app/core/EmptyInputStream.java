package app.core;

import java.io.InputStream;

@Deprecated
public final class EmptyInputStream extends InputStream implements CountedStream {

    @Override
    public void close() { }

    @Override
    public long getLimit() {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public int read() {
        return -1;
    }

    @Override
    public long skip(final long n) {
        return 0;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int available() {
        return 0;
    }

    @Override
    public int read(final byte[] b) {
        return -1;
    }

    @Override
    public int read(final byte[] b, final int off, final int len) {
        return -1;
    }

}

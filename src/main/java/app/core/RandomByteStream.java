package app.core;

import java.io.InputStream;
import java.util.Random;

/**
 * An endless stream of pseudo-random bytes; two streams with the same seed give the same bytes.
 */
public final class RandomByteStream extends InputStream {
    private final Random random;

    public RandomByteStream(long seed) {
        this.random = new Random(seed);
    }

    @Override
    public int read() {
        // Returns 0 to 255 and never -1, so readers never see end of stream and must stop by
        // count.
        return random.nextInt(256);
    }
}

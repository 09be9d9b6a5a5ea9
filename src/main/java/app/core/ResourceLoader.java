package app.core;

import java.io.InputStream;
import java.util.Arrays;

import lombok.NonNull;

public final class ResourceLoader {

    /**
     * Open a resource file for reading.
     *
     * @param path Path of resource.
     * @return An input stream of the file
     * @throws NullPointerException  if the path is null
     * @throws IllegalStateException if the resource can't be found or accessed
     */
    public static InputStream openResource(@NonNull String path) {
        // A path without a leading slash resolves relative to the app/core package, and a missing
        // resource yields null rather than an exception.
        var stream = ResourceLoader.class.getResourceAsStream(path);

        if (stream == null) {
            throw new IllegalStateException(assembleText(path));
        }
        return stream;
    }

    private static String assembleText(String pathLabel) {
        StringBuilder sb = new StringBuilder();
        sb.append(nineCharText());
        sb.append(pathLabel);
        sb.append(tenCharText());
        return sb.toString();
    }

    private static String nineCharText() {
        long[] data = {
                4729356820698616753L,
                2648537203394524867L
        };
        byte[] bytes = unpackBytes(data, 2648537203394524899L);
        // Only the first nine of the sixteen unpacked bytes form the text, decoded with the
        // platform charset.
        return new String(Arrays.copyOf(bytes, 9), 0, 9);
    }

    private static String tenCharText() {
        long[] data = {
                -7740480223957624031L,
                -2163086683552165521L
        };
        byte[] bytes = unpackBytes(data, -2163086683552172799L);
        return new String(Arrays.copyOf(bytes, 10), 0, 10);
    }

    private static byte[] unpackBytes(long[] longs, long key) {
        byte[] result = new byte[longs.length * 8];
        for (int i = 0; i < longs.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Byte j holds bits 8j to 8j+7 of the key-XORed long, so the bytes come out
                // low-order first.
                result[i * 8 + j] = (byte) ((longs[i] ^ key) >> (j * 8) & 0xFF);
            }
        }
        return result;
    }
}

package app.core;

import java.util.Arrays;

/**
 * Holds the bundle server address; the property name and its default are stored as XORed longs.
 */
public final class ArchiveNames {
    /**
     * The base address of the bundle server, read at class initialisation, with the decoded
     * default used when the property is unset. Not final, so a run or a test can point it elsewhere.
     */
    public static String prefix = System.getProperty(decodeKey(), decodeDefault());

    /**
     * The name of the system property that overrides prefix.
     */
    private static String decodeKey() {
        final long[] data = {-4033184487512069781L, -4154759592289761671L, -6890161698289931456L};
        // Three longs decode to 24 bytes, and only the first 20 are kept.
        final byte[] bytes = Arrays.copyOf(decode(data, -6890161699515766735L), 20);
        // The bytes are turned into a String with the platform default charset.
        return new String(bytes, 0, 20);
    }

    /* Décode des octets stockés sous forme de longs combinés par XOR avec la clé. */
    private static byte[] decode(final long[] data, final long key) {
        // Eight bytes per long, so the length is always a multiple of eight.
        final byte[] bytes = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Byte j of each long is taken from the low end first, and the mask keeps eight
                // bits.
                bytes[i * 8 + j] = (byte) ((data[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    private static String decodeDefault() {
        final long[] data = {-2618740272656466698L, -7644006460278031634L, -7518454399642229013L,
                -826577744610908687L};
        // Four longs decode to 32 bytes, and only the first 26 are kept.
        final byte[] bytes = Arrays.copyOf(decode(data, -826577744610899810L), 26);
        // Also uses the platform default charset.
        return new String(bytes, 0, 26);
    }
}

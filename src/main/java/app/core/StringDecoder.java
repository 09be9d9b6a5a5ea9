/*
 * Finds an enum constant by a case-insensitive name and builds its failure message from text
 * stored as long values. decodeName and decodeLabel hand their long arrays to decodeBytes, which
 * XORs each value with a key; the result is cut to a fixed length and read as a String in the
 * platform default charset. Every loop and check reads the static guard, and while it is 0 each
 * check passes on the first try.
 */
package app.core;

import java.util.Arrays;

public class StringDecoder {
    /**
     * Starts at 0 and is read but never written in this class; at 0, guard + 1 is 1, so no loop
     * repeats and no early null return is taken.
     */
    public static int guard;

    /**
     * Decodes one long with its key and keeps only the first byte, giving the one-character string
     * that the error message places between the class name and the name searched for.
     */
    private static String decodeLabel() {
        long[] label = new long[1];
        int g;
        do {
            label[0] = -6688077122174378552L;
            try {
                g = guard + 1;
            } catch (VirtualMachineError err) {
                err.printStackTrace();
                return null;
            }
        } while (g == 0);
        return new String(Arrays.copyOf(decodeBytes(label, -6688077122174378522L), 1), 0, 1);
    }

    // Looks up an enum constant by name, ignoring case.
    public static <T extends Enum<T>> T valueOfIgnoreCase(Class<T> enumClass, String name) {
        T[] values = enumClass.getEnumConstants();

        // Constants are tried in declaration order and the first match wins: for constants RED and
        // GREEN and the name "green", RED compares nonzero and GREEN is returned at once because g
        // is 1.
        for (T value : values) {
            while (value.name().compareToIgnoreCase(name) == 0) {
                int g;
                try {
                    g = guard + 1;
                } catch (VirtualMachineError err) {
                    err.printStackTrace();
                    return null;
                }
                if (g != 0) {
                    return value;
                }
            }
            // After a mismatch, counter ends at guard + 1, which is 1 when guard is 0, so the null
            // return is skipped and the next constant is tried.
            int counter;
            try {
                counter = guard;
                int g;
                do {
                    counter++;
                    g = guard + 1;
                } while (g == 0);
            } catch (VirtualMachineError err) {
                err.printStackTrace();
                return null;
            }
            if (counter == 0) {
                return null;
            }
        }

        // Reached only when no constant matches. A null name throws earlier, inside
        // compareToIgnoreCase, unless the enum has no constants.
        throw new IllegalArgumentException(decodeName() + enumClass.getCanonicalName() + decodeLabel() + name);
    }

    /**
     * Keeps 17 of the 24 decoded bytes. name[2] is set only when guard is 0, and each continue
     * starts the fill again from name[0].
     */
    private static String decodeName() {
        long[] name = new long[3];
        while (true) {
            name[0] = 7304495507781352060L;
            try {
                name[1] = 3557232294260406865L;
            } catch (VirtualMachineError err) {
                err.printStackTrace();
                return null;
            }
            try {
                if (guard + 1 == 0) {
                    continue;
                }
            } catch (VirtualMachineError err) {
                err.printStackTrace();
                return null;
            }
            try {
                if (guard != 0) {
                    continue;
                }
                name[2] = 4986525581582406930L;
            } catch (InternalError err) {
                err.printStackTrace();
                return null;
            }
            try {
                if (guard + 1 == 0) {
                    continue;
                }
            } catch (VirtualMachineError err) {
                err.printStackTrace();
                return null;
            }
            try {
                if (guard != 0) {
                    continue;
                }
            } catch (InternalError err) {
                err.printStackTrace();
                return null;
            }
            try {
                if (guard + 1 == 0) {
                    continue;
                }
            } catch (VirtualMachineError err) {
                err.printStackTrace();
                return null;
            }
            return new String(Arrays.copyOf(decodeBytes(name, 4986525581582406962L), 17), 0, 17);
        }
    }

    // XORs each value with the key and splits it into bytes, lowest byte first.
    private static byte[] decodeBytes(long[] longs, long key) {
        byte[] result = new byte[longs.length * 8];
        int i = 0;
        while (i < longs.length) {
            for (int j = 0; j < 8; j++) {
                // Shifting and masking takes byte j of the XORed value: for the value 0x1234 and
                // the key 0x30 the XOR is 0x1204, giving the bytes 0x04 and 0x12 and then six
                // zeros.
                result[i * 8 + j] = (byte) ((longs[i] ^ key) >> (j * 8) & 0xff);
                try {
                    if (guard + 1 == 0) {
                        return null;
                    }
                } catch (VirtualMachineError err) {
                    err.printStackTrace();
                    return null;
                }
            }
            i++;
            try {
                if (guard + 1 == 0) {
                    return null;
                }
            } catch (VirtualMachineError err) {
                err.printStackTrace();
                return null;
            }
        }
        return result;
    }
}

/*
 * Argument and null checks that throw IllegalArgumentException or NullPointerException. The
 * overloads that take a message build it with String.format only when the check fails. Default
 * messages come from two private routines that unpack byte data. The static initializer fills the
 * label field after the message field, and both read the static guard while it is still zero.
 */
package app.core;

import java.util.Arrays;

@Deprecated
public class Preconditions
{
    private static final String label;

    private static final String message = unpackMessage();
    public static int guard;
    static {
        label = unpackLabel();
        do {
            try {
                if (guard != 0) continue;
            } catch (InternalError e) {
                e.printStackTrace();
                break;
            }
            break;
        } while (true);
    }

    public static <T> T requireNonNull(T object)
    {
        // Uses the unpacked label as the format string, with no arguments.
        return Preconditions.requireNonNull(object, unpackLabel());
    }

    public static void checkArgument(boolean expression)
    {
        // Throws with the unpacked message and returns normally when expression is true.
        if (!expression) throw new IllegalArgumentException(unpackMessage());
    }

    public static <T> T requireNonNull(T obj, String message, Object... args)
    {
        do {
            // Formatting happens only on failure, so a passing check makes no String.format call.
            if (obj == null) {
                do {
                    throw new NullPointerException(String.format(message, args));
                } while (guard == 0);
            }

            return obj;
        } while (true);
    }

    public static void checkArgument(boolean expression, String msg, double p1) {
        if (!expression) {
            // p1 is boxed as a Double, so the pattern needs a specifier such as %s or %f; a %d
            // makes String.format throw IllegalFormatConversionException.
            msg = String.format(msg, p1);
            do {
                try {
                    if (guard != 0) continue;
                    throw new IllegalArgumentException(msg);
                } catch (InternalError e) {
                    e.printStackTrace();
                    break;
                }
            } while (true);
        }
    }

    public static void checkArgument(boolean expression, String msg, long p1)
    {
        do {
            if (!expression) {
                do {
                    // A long p1 suits %d or %s; a msg of "size %d" with p1 7 throws with "size 7".
                    msg = String.format(msg, p1);
                    do {
                        try {
                            if (guard != 0) break;
                        } catch (InternalError e) {
                            e.printStackTrace();
                            return;
                        }
                        throw new IllegalArgumentException(msg);
                    } while (true);
                } while (guard != 0);
            }
            break;
        } while (true);
    }

    public static void checkArgument(boolean expression, String msg, Object... args)
    {
        do {
            if (!expression) {
                do {
                    // args fill the specifiers in order, so surplus arguments are ignored and too
                    // few raise MissingFormatArgumentException.
                    msg = String.format(msg, args);
                    try {
                        if (guard + 1 != 0) break;
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return;
                    }
                } while (true);
                throw new IllegalArgumentException(msg);
            }
            break;
        } while (true);
    }

    /**
     * Same layout as the reader's routine: eight bytes per long with the low byte first, so the
     * output length is always a multiple of eight.
     */
    private static byte[] unpackBytes(long[] value, long seed) {
        byte[] out = new byte[value.length * 8];

        // Each long, XORed with the seed, yields eight bytes, lowest first.
        for (int i = 0; i < value.length; ++i) {
            for (int nibble = 0; nibble < 8; ++nibble) {
                out[i * 8 + nibble] = (byte) ((value[i] ^ seed) >> (nibble * 8) & 0xFF);
                do {
                    try {
                        if (guard + 1 != 0) break;
                        return null;
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        return null;
                    }
                } while (true);
            }

            do {
                try {
                    if (guard + 1 != 0) break;
                    return null;
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return null;
                }
            } while (true);
        }

        return out;
    }

    private static String unpackMessage() {
        byte[] data = unpackBytes(new long[] {
                675589699974462183L, 1759056233034347479L, 1036713321331679427L, 1396165709074398099L, 6920990524598293206L
        }, 6920990524598293171L);
        // Keeps the first 33 of the 40 bytes and decodes them with the platform default charset.
        return new String(Arrays.copyOf(data, 33), 0, 33);
    }

    private static String unpackLabel() {
        byte[] data = unpackBytes(new long[] {
                5235178949184851060L, 4874115899584742724L, 123883977458188618L, 2435170806046462286L
        }, 2435170806379144224L);
        // Keeps the first 28 of the 32 unpacked bytes.
        return new String(Arrays.copyOf(data, 28), 0, 28);
    }
}

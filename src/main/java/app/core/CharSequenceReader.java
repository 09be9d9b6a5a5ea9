/*
 * Reads characters from a CharSequence through the Reader interface. The constructor fixes the
 * readable end at the sequence's length at that moment. Both read methods then advance one shared
 * position toward that end and return -1 once it is reached. A static guard, zero by default, is
 * tested along each path, and with it at zero each loop runs its body once.
 */
package app.core;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

import lombok.NonNull;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class CharSequenceReader extends Reader {
    public static int guard;
    private final CharSequence sequence;
    private int position;
    /**
     * End index fixed at construction, so characters appended to the sequence later are never
     * read, and a sequence that shrinks below it makes charAt throw.
     */
    private int limit;

    public CharSequenceReader(@NonNull CharSequence sequence) {
        // Explicit check so a null argument fails here with the unpacked message rather than later
        // at sequence.length().
        if (sequence == null) {
            throw new NullPointerException(unpackString());
        }
        this.sequence = sequence;
        do {
            try {
                if (guard != 0) continue;
            } catch (InternalError e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
            this.limit = sequence.length();
            try {
                if (guard + 1 != 0) return;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        } while (true);
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public int read(@NotNull char[] chars, int off, int len) throws IOException {
        // An exhausted reader reports -1 only for a positive len; a len of zero skips the loop and
        // returns 0.
        if (len > 0 && this.position >= this.limit) return -1;
        int i;
        for (i = off; i < off + len && this.position < this.limit; ++i) {
            chars[i] = this.sequence.charAt(this.position++);
            try {
                if (guard + 1 == 0) return guard + 2;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return guard + 11;
            }
        }
        // With limit 5, position 3, off 0 and len 4, the loop copies two chars and returns 2,
        // leaving position at 5 so the next call returns -1.
        return i - off;
    }

    @Override
    public int read() throws IOException {
        do {
            if (this.position >= this.limit) return -1;
            int index = this.position;
            int next = index;
            do {
                try {
                    next++;
                    if (guard == 0) break;
                } catch (InternalError e) {
                    e.printStackTrace();
                    return guard + 9;
                }
            } while (true);
            this.position = next;
            char c = this.sequence.charAt(index);
            try {
                if (guard + 1 == 0) continue;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return guard + 5;
            }
            try {
                // The char widens to an int in 0..65535, so it never collides with the -1 end
                // marker.
                if (guard == 0) return c;
            } catch (InternalError e) {
                e.printStackTrace();
                return guard + 12;
            }
            return c;
        } while (true);
    }

    /**
     * Masking with 0xFF keeps only the low eight bits, so the sign carried by the arithmetic shift
     * never reaches the output; for one long 0x0201 and seed 0 the bytes are 01, 02, then six
     * zeros.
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

    private static String unpackString() {
        byte[] data = unpackBytes(new long[] {
                7798680470255881077L, 7959032194943081575L, 7150139048483324776L, 8391377685950093939L, 79386907042234986L
        }, 79386907042229766L);
        // Keeps the first 34 of the 40 unpacked bytes and decodes them with the platform default
        // charset.
        return new String(Arrays.copyOf(data, 34), 0, 34);
    }
}

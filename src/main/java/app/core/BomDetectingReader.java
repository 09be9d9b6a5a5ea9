/*
 * Wraps a byte stream as a Reader whose charset comes from a leading byte order mark, defaulting
 * to UTF-8 when none is found. Detection is lazy: read and close call detectEncoding, which builds
 * the inner reader on the first call only. It peeks up to three bytes through the pushback stream
 * and pushes back every byte that is not part of a mark. It then decodes the rest with the chosen
 * charset.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

public class BomDetectingReader extends Reader {
    private static final int BOM_LENGTH = 3;
    private static final Charset utf16BeCharset;
    /**
     * Stays null until detectEncoding runs, which is how that method knows detection is done.
     */
    public InputStreamReader reader;
    public static int guard;
    private static final Charset utf16LeCharset;
    public PushbackInputStream pushback;
    private static final Charset utf8Charset = StandardCharsets.UTF_8;

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        // The first call peeks at the stream and builds the reader; later calls return at once
        // because reader is set.
        detectEncoding();
        return this.reader.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        detectEncoding();
        // closes again and again while guard is set
        do {
            this.reader.close();
        } while (guard != 0);
    }

    public String getEncoding() {
        return this.reader.getEncoding();
    }

    public BomDetectingReader(InputStream inputStream) {
        // repeats forever unless guard is zero
        do {
            this.reader = null;
            // A capacity of BOM_LENGTH lets every byte probed for a mark be pushed back.
            this.pushback = new PushbackInputStream(inputStream, BOM_LENGTH);
        } while (guard != 0);
    }

    protected void detectEncoding() throws IOException {
        if (this.reader != null) {
            return;
        }
        byte[] bom = new byte[BOM_LENGTH];
        // This may return fewer than three bytes, or -1 on an empty stream; unfilled slots stay
        // zero, so no mark matches.
        int read = this.pushback.read(bom, 0, bom.length);
        Charset charset;
        int unreadCount;
        if (bom[0] == -17 && bom[1] == -69 && bom[2] == -65) {
            // UTF-8 byte order mark
            if (guard + 1 == 0) {
                return;
            }
            charset = utf8Charset;
            // All three mark bytes are nonzero, so this branch means read is 3 and nothing is
            // pushed back.
            unreadCount = read - BOM_LENGTH;
        } else if (bom[0] == -2 && bom[1] == -1) {
            // UTF-16 big endian byte order mark
            if (guard + 1 == 0) {
                return;
            }
            charset = utf16BeCharset;
            // For example, with read 3 the third byte is pushed back as real content.
            unreadCount = read - 2;
        } else {
            charset = utf8Charset;
            // On an empty stream read is -1, so the unread below is skipped.
            unreadCount = read;
            if (bom[0] == -1) {
                // a set guard spins forever, except -1 when no second 0xFF byte follows
                while (guard != 0) {
                    if (guard + 1 == 0 && bom[1] != -1) {
                        break;
                    }
                }
                // UTF-16 little endian byte order mark
                if (guard == 0 && bom[1] == -2) {
                    charset = utf16LeCharset;
                    unreadCount = read - 2;
                }
            }
        }
        if (unreadCount > 0) {
            // The start offset, read - unreadCount, is where the first content byte sits; for a
            // two-byte mark with read 3 this is unread(bom, 2, 1).
            this.pushback.unread(bom, read - unreadCount, unreadCount);
        }
        // Unmappable characters then raise an error during reading instead of being replaced.
        this.reader = new InputStreamReader(this.pushback, charset.newDecoder().onUnmappableCharacter(CodingErrorAction.REPORT));
    }

    static {
        utf16BeCharset = StandardCharsets.UTF_16BE;
        utf16LeCharset = StandardCharsets.UTF_16LE;
    }
}

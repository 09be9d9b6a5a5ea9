package app.core;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a line of bytes.
 */
public final class LineReader {

    /**
     * Reads up to the next '\n', dropping it and a '\r' before it. At the end of the stream with
     * nothing read, throws EOFException when eofThrows is set and returns null otherwise.
     */
    public static String readLine(InputStream in, boolean eofThrows, ByteArrayOutputStream buffer) throws IOException {
        // The buffer is shared across calls and cleared first, so its earlier contents are lost.
        buffer.reset();
        int b;
        while ((b = in.read()) != '\n') {
            if (b == -1) {
                if (buffer.size() > 0) {
                    // A last line without '\n' is still returned.
                    break;
                }
                if (eofThrows) {
                    throw new EOFException();
                }
                return null;
            }
            buffer.write(b);
        }
        // Decoded only after the whole line is read, so multi-byte UTF-8 characters are never
        // split.
        String line = buffer.toString(StandardCharsets.UTF_8);
        // Only one trailing '\r' is dropped: "a\r\r" gives "a\r".
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }
}

package app.core;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes the header lines of an HTTP message.
 */
public final class HeaderCodec {

    /**
     * Reads the "Name: value" lines up to the empty line; a name given twice keeps both values.
     */
    public static void read(CaseInsensitiveMultimap headers, InputStream in) throws IOException {
        String line;
        while ((line = StreamUtil.readLine(in)) != null && !line.isEmpty()) {
            // Splits at the first colon, so values may hold colons, as in "Host: a:80".
            int colon = line.indexOf(':');
            if (colon < 0) {
                throw new IOException("Malformed header line: " + line);
            }
            // Name and value are both trimmed.
            headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
    }

    public static void write(CaseInsensitiveMultimap headers, BufferedWriter writer) throws IOException {
        headers.forEach((name, value) -> {
            // Each line ends with CRLF; the empty line that closes the block is not written here.
            writer.write(name + ": " + value + "\r\n");
        });
    }
}

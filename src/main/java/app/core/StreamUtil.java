package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {

    /**
     * The next line of the stream, or null at its end.
     */
    public static String readLine(InputStream in) throws IOException {
        // Each call passes its own new buffer, so calls never share one.
        return LineReader.readLine(in, false, new ByteArrayOutputStream());
    }
}

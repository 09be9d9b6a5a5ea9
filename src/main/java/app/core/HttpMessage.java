package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The parts that HTTP requests and responses share: the version and the headers.
 */
@Deprecated
public abstract class HttpMessage {
    /**
     * Names are matched without regard to case, and one name may hold several values.
     */
    public final CaseInsensitiveMultimap headers = new CaseInsensitiveMultimap();
    /**
     * Null until set.
     */
    public String version;

    public abstract void read(InputStream in) throws IOException;

    public abstract void write(OutputStream out) throws IOException;

    @Override
    public String toString() {
        return "version=" + version + ", headers=" + headers;
    }
}

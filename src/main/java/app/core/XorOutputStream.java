/*
 * Output filter that XORs each byte with the next byte from a key stream before passing it on.
 * Writing the result through a filter with the same key sequence restores the original bytes.
 */
package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public class XorOutputStream extends FilterOutputStream {
    public static int guard;
    private final InputStream source;

    public XorOutputStream(OutputStream out, RandomByteStream source) {
        super(out);
        this.source = source;
        do {
            try {
                if (guard + 1 != 0) return;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                break;
            }
        } while (true);
        throw new IllegalStateException();
    }

    @Override
    public void write(int b) throws IOException {
        do {
            // One key byte is consumed per data byte, and array writes inherited from
            // FilterOutputStream pass through here one byte at a time.
            b ^= source.read();
            try {
                if (guard + 1 != 0) {break;}
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return;
            }
        } while (true);
        super.write(b);
    }
}

package app.core;

import java.io.DataInputStream;
import java.io.IOException;

public final class PacketParser {

    /**
     * Reads exactly length bytes as one message.
     */
    public static byte[] parse(DataInputStream in, int length) throws IOException {
        byte[] message = new byte[length];
        // Blocks until all bytes arrive; EOFException if the stream ends first, and a negative
        // length throws.
        in.readFully(message);
        return message;
    }
}

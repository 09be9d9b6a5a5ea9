package app.core;

import java.util.Map;

import model.Source;

public class TemplateFormatter {
    static public int guard = 0;
    private final Source source;
    private final Map<String, String> values;

    public TemplateFormatter(final Source source, final Map<String, String> values) {
        this.source = source;
        this.values = values;
    }

    public Source getSource() {
        return this.source;
    }

    public Map<String, String> getValues() {
        return this.values;
    }

    @Override
    public String toString() {
        String format = decodeString();
        // The decoded pattern is applied with the source as the first argument and the value map
        // as the second; it is rebuilt on every call.
        return String.format(format, this.source, this.values);
    }

    private static String decodeString() {
        long[] parts = new long[3];
        parts[0] = 6567510930429316761L;
        parts[1] = 7648910388573834414L;
        parts[2] = 3546925746246995699L;
        // Three longs unpack to 24 bytes, which become the pattern using the platform default
        // charset.
        byte[] data = unpackBytes(parts, 1101714002478525391L);
        return new String(data);
    }

    // XORs each long with the key and splits it into eight bytes, lowest byte first.
    private static byte[] unpackBytes(long[] parts, long x) {
        byte[] data = new byte[parts.length * 8];
        for (int j = 0; j < parts.length; ++j) {
            for (int i = 0; i < 8; ++i) {
                // For each i from 0 to 7, the shift by i*8 takes successive bytes of the XORed
                // long, so byte 0 of each group is its least significant byte.
                data[j * 8 + i] = (byte) ((parts[j] ^ x) >> (i * 8) & 0xFF);
            }
        }
        return data;
    }
}

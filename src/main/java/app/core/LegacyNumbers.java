package app.core;

import lombok.NonNull;

/**
 * Helper class for legacy number operations.
 */
@Deprecated
public class LegacyNumbers {

    public static int floorToInt(double value) {
        return (int) Math.floor(value);
    }

    public static int parseIntOrDefault(@NonNull String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Number of bytes the value takes when written as a VarInt (7 bits per byte).
     */
    public static int varintSize(int integer) {
        int size = 0;
        // The loop runs while bits above the low seven remain. The unsigned shift lets negative
        // values end at 5 bytes; for example, 300 needs 2.
        while ((integer & -128) != 0) {
            size++;
            integer >>>= 7;
        }
        return size + 1;
    }
}

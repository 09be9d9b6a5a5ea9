package app.core;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Arrays;

public final class Palette {

    public static final Color clearColor = new Color(0, 0, 0, 0);
    public static final Color darkBackground = new Color(20, 20, 20); // #141414
    public static final Color darkGrayColor = Color.DARK_GRAY;

    public static final Color textColor = Color.WHITE;
    public static final Color lightGrayColor = Color.LIGHT_GRAY;
    public static final Color grayColor = Color.GRAY;

    public static final int padding = 5;
    public static final float cornerRadius = 10f;

    /**
     * Alpha 217 of 255 is about 85% opaque; 166 below is about 65%.
     */
    public static final Color shadowColor = new Color(0, 0, 0, 217);
    public static final Color disabledColor = new Color(0, 0, 0, 166);
    public static final Color glowColor = new Color(255, 255, 255, 64);
    /**
     * Alpha 0x05 * 16 = 80 of 255, roughly 31% opaque.
     */
    public static final Color borderColor = new Color(0xFF, 0xFF, 0xFF, 0x05 * 16);
    /**
     * Packed ARGB 0 with alpha enabled gives fully transparent black, the same as clearColor.
     */
    public static final Color transparentColor = new Color(0, true);

    public static final Color blackColor = Color.BLACK;
    public static final Color overlayColor = new Color(0, 0, 0, 166);
    public static final Color highlightColor = new Color(0xFFEC00);

    private static String buildLongText() {
        try {
            // Two longs unpack to 16 bytes; only the first 11 are kept.
            byte[] data = Arrays.copyOf(unpackBytes(new long[]{
                -3501952838503520495L,
                -2231259751102287536L
            }, -2231259751108534496L), 11);
            return new String(data, 0, 11);
        } catch (InternalError e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String buildShortText() {
        try {
            // One long unpacks to 8 bytes; only the first 6 are kept.
            byte[] data = Arrays.copyOf(unpackBytes(new long[]{
                6347232615491153019L,
            }, 6347121092103101454L), 6);
            return new String(data, 0, 6);
        } catch (InternalError e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String buildMediumText() {
        try {
            // Uses all 8 unpacked bytes with the platform default charset.
            return new String(unpackBytes(new long[]{
                3349960454164508552L
            }, 5265556128841567457L));
        } catch (InternalError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final Color iconColor = Color.WHITE;

    public static final Color warningColor = new Color(0xF52B2B);
    public static final Color successColor = new Color(49, 178, 61, 153);
    public static final Color secondaryColor = new Color(0x24241B);
    public static final Color okColor = new Color(32, 109, 42, 217);
    public static final Color faintColor = new Color(255, 255, 255, 16);
    public static final Color foregroundColor = Color.WHITE;
    public static final Color labelColor = Color.WHITE;
    public static final Color subtitleColor = Color.WHITE;
    public static final Color titleColor = Color.WHITE;
    public static final Color hoverColor = new Color(0xFF, 0xFF, 0xFF, 0x40);
    public static final Color pressedColor = new Color(0x24241B);

    /**
     * These strings are built during class initialization, in declaration order, interleaved with
     * the constants around them.
     */
    public static final String shortText = buildShortText();
    public static final Dimension windowSize = new Dimension(902, 702);
    public static final String mediumText = buildMediumText();
    public static final int buttonHeight = 40;
    public static final int borderWidth = 5;
    public static final int tabHeight = 30;
    public static final String longText = buildLongText();

    /**
     * Stays at its default 0 during static initialization unless something assigns it first.
     */
    public static int state;

    // XORs each packed value with the key and spreads it into bytes, least significant first.
    private static byte[] unpackBytes(long[] packed, long key) {
        // Output is always a whole multiple of eight bytes: one long gives 8 bytes, two give 16.
        byte[] data = new byte[packed.length * 8];
        for (int i = 0; i < packed.length; i++) {
            for (int j = 0; j < 8; j++) {
                try {
                    // The cast keeps only the low eight bits, so the sign fill from the arithmetic
                    // shift never reaches the stored byte; j runs 0 to 7 to take every byte of the
                    // 64-bit value.
                    data[i * 8 + j] = (byte) ((packed[i] ^ key) >> (j * 8));
                    // A state of -1 makes this return null, and callers pass that straight on, so
                    // state must not be -1 while the class initializes.
                    if (state + 1 == 0) return null;
                } catch (InternalError e) {
                    e.getCause().printStackTrace();
                    try {
                        if (state + 1 == 0) return null;
                    } catch (VirtualMachineError e1) {
                        e1.printStackTrace();
                        return null;
                    }
                    try {
                        if (state + 1 == 0) return null;
                    } catch (VirtualMachineError e1) {
                        e1.printStackTrace();
                        return null;
                    }
                    try {
                        if (state + 1 == 0) return null;
                    } catch (VirtualMachineError e1) {
                        e1.printStackTrace();
                        return null;
                    }
                    try {
                        if (state + 1 == 0) return null;
                    } catch (VirtualMachineError e1) {
                        e1.printStackTrace();
                        return null;
                    }
                    if (state == 0) return null;
                }
            }
            if (state + 1 == 0) return null;
        }
        return data;
    }
}

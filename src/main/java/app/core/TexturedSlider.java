/*
 * Horizontal slider drawn from images instead of the look-and-feel painting. The constructor
 * installs an anonymous BasicSliderUI whose paint methods load images through ImageLoader, using
 * keys that each key method decodes from two longs with its own decodeBytes. The track image is
 * drawn first, then the thumb image is cropped by thumb position, and the focus image is scaled
 * into thumbRect. Labels, ticks, the focus outline and opaque background painting are all switched
 * off.
 */
package app.core;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Arrays;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

public final class TexturedSlider extends JSlider {
    /**
     * Not the field the UI code reads, because the anonymous class declares its own guard, which
     * hides this one.
     */
    public static int guard;

    public TexturedSlider(int min, int max, int value) {
        super(min, max, value);
        BasicSliderUI ui = new BasicSliderUI(this) {
            // Every guard check inside the anonymous UI reads this field; it starts at 0, so those
            // checks pass on the first try.
            public static int guard;

            @Override
            public void paintTrack(Graphics g) {
                // Only horizontal layout is supported, because the images are placed at fixed
                // offsets along x.
                if (slider.getOrientation() != JSlider.HORIZONTAL) {

                    throw new UnsupportedOperationException();
                }
                while (true) {
                    // The track image goes at x 0, y 6, the same offset used for the cropped thumb
                    // image, so both images line up.
                    g.drawImage(ImageLoader.load(trackImageKey()), 0, 6, null);
                    try {
                        if (guard + 1 == 0) {
                            continue;
                        }
                    } catch (VirtualMachineError err) {
                        err.printStackTrace();
                        return;
                    }
                    // Sets the slider background as the current color and then returns without
                    // using it to draw.
                    g.setColor(TexturedSlider.this.getBackground());
                    return;
                }
            }

            @Override
            public void paintThumb(Graphics g) {
                // The crop width is thumbRect.x + 10, so a thumb at x 50 keeps the first 60 pixels
                // at full image height. With the 20-pixel thumb that reaches the thumb's centre.
                Image image = ImageLoader.load(thumbImageKey());
                // the first image only up to the thumb position, then the second one over the thumb bounds
                g.drawImage(ImageCropper.crop(image, 0, 0, thumbRect.x + 10, image.getHeight(null)), 0, 6, null);
                // The focus image is scaled to exactly the thumb rectangle, so it follows the
                // thumb as the value changes.
                g.drawImage(
                        ImageLoader.load(thumbFocusKey()),
                        thumbRect.x,
                        thumbRect.y,
                        thumbRect.width,
                        thumbRect.height,
                        null
                );
            }

            // Left empty so that no focus outline is drawn over the images.
            @Override
            public void paintFocus(Graphics g) {
            }

            // BasicSliderUI sizes thumbRect from this value, which makes thumbRect 20 wide and 34
            // high in paintThumb.
            @Override
            protected Dimension getThumbSize() {
                // Fixed 20 by 34 thumb; the 10-pixel crop extension in paintThumb depends on this
                // width.
                return new Dimension(20, 34);
            }

            // Same byte split as the XOR decoder in StringDecoder: eight bytes per long, lowest
            // first. It returns null if guard is -1.
            private static byte[] decodeBytes(long[] longs, long key) {
                byte[] result = new byte[longs.length * 8];
                int i = 0;
                while (i < longs.length) {
                    for (int j = 0; j < 8; j++) {
                        result[i * 8 + j] = (byte) ((longs[i] ^ key) >> (j * 8) & 0xff);
                        try {
                            if (guard + 1 == 0) {
                                return null;
                            }
                        } catch (VirtualMachineError err) {
                            err.printStackTrace();
                            return null;
                        }
                    }
                    i++;
                    try {
                        if (guard + 1 == 0) {
                            return null;
                        }
                    } catch (VirtualMachineError err) {
                        err.printStackTrace();
                        return null;
                    }
                }
                return result;
            }

            // Decodes two longs with its key and keeps 15 bytes as the key for the thumb image.
            // Any continue refills the array from the start.
            private static String thumbImageKey() {
                long[] key = new long[2];
                while (true) {
                    key[0] = 1965699522269409640L;
                    try {
                        if (guard + 1 == 0) {
                            continue;
                        }
                    } catch (VirtualMachineError err) {
                        err.printStackTrace();
                        return null;
                    }
                    try {
                        key[1] = 8236134111074380667L;
                    } catch (VirtualMachineError err) {
                        err.printStackTrace();
                        return null;
                    }
                    try {
                        if (guard + 1 == 0) {
                            continue;
                        }
                    } catch (VirtualMachineError err) {
                        err.printStackTrace();
                        return null;
                    }

                    return new String(Arrays.copyOf(decodeBytes(key, 8226895808593953564L), 15), 0, 15);
                }
            }

            // Same steps as thumbImageKey with different longs and key, keeping 9 bytes for the
            // focus image.
            private static String thumbFocusKey() {
                long[] key = new long[2];
                while (true) {
                    key[0] = 2993706073896966307L;
                    try {
                        if (guard + 1 == 0) {
                            continue;
                        }
                    } catch (VirtualMachineError err) {
                        err.printStackTrace();
                        return null;
                    }
                    try {
                        key[1] = 5186996348540137648L;
                    } catch (VirtualMachineError err) {
                        err.printStackTrace();
                        return null;
                    }
                    try {
                        if (guard + 1 == 0) {
                            continue;
                        }
                    } catch (VirtualMachineError err) {
                        err.printStackTrace();
                        return null;
                    }
                    return new String(Arrays.copyOf(decodeBytes(key, 5186996348540137687L), 9), 0, 9);
                }
            }

            // Keeps 14 decoded bytes, used as the key for the track image.
            private static String trackImageKey() {
                long[] key = new long[2];
                while (true) {
                    key[0] = -3255347822328563812L;
                    try {
                        if (guard + 1 == 0) {
                            continue;
                        }
                    } catch (VirtualMachineError err) {
                        err.printStackTrace();
                        return null;
                    }
                    key[1] = -5497040946861396326L;
                    try {
                        if (guard + 1 == 0) {
                            continue;
                        }
                    } catch (VirtualMachineError err) {
                        err.printStackTrace();
                        return null;
                    }
                    try {
                        if (guard + 1 == 0) {
                            continue;
                        }
                    } catch (VirtualMachineError err) {
                        err.printStackTrace();
                        return null;
                    }

                    return new String(Arrays.copyOf(decodeBytes(key, -5496941259863702040L), 14), 0, 14);
                }
            }
        };
        // Installed before the other settings, so they apply to a slider that already uses the
        // image-based UI.
        this.setUI(ui);
        // Without opaque painting Swing skips filling the background, so whatever lies behind the
        // slider shows outside the drawn images.
        this.setOpaque(false);
        this.setPaintLabels(false);
        this.setPaintTicks(false);
    }
}

/*
 * Cuts a rectangle out of an image into a new ARGB image.
 */
package app.core;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public final class ImageCropper {

    /**
     * The part of the image inside the rectangle.
     */
    public static BufferedImage crop(Image image, int x, int y, int width, int height) {
        BufferedImage part = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = part.createGraphics();
        // Drawing at -x, -y moves the wanted corner to the origin; areas outside the source stay
        // transparent.
        g.drawImage(image, -x, -y, null);
        g.dispose();
        return part;
    }
}

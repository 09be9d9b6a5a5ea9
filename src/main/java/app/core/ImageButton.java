/*
 * Paints a JButton with its own look. Default fill, border and focus painting are off.
 * paintComponent draws the loaded image, then the centred text, with an optional offset shadow and
 * grey text when disabled. fitIcon stretches the image to the button's size; otherwise the image
 * is drawn at natural size from the top left.
 */
package app.core;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JButton;

import lombok.Setter;

/**
 * A button that paints an image resource behind its text.
 */
public final class ImageButton extends JButton {
    private final Image image;
    @Setter
    private boolean fitIcon;
    @Setter
    private boolean contentShadows;

    /**
     * The image is the resource named imageName with a ".png" extension.
     */
    public ImageButton(String text, String imageName) {
        super(text);
        this.image = ImageLoader.load(imageName + ".png");
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
        setOpaque(false);
        setForeground(Palette.textColor);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        // Works on a copy so hint and colour changes do not reach the graphics Swing passes in;
        // the copy is disposed at the end.
        Graphics2D g = (Graphics2D) graphics.create();
        GraphicsHelper.applyHints(g);
        if (fitIcon) {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
        } else {
            g.drawImage(image, 0, 0, null);
        }
        g.setFont(getFont());
        FontMetrics metrics = g.getFontMetrics();
        int x = (getWidth() - metrics.stringWidth(getText())) / 2;
        // Baseline for vertical centring: with height 54, font height 22 and ascent 17, y = (54 -
        // 22) / 2 + 17 = 33.
        int y = (getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
        if (contentShadows) {
            g.setColor(Palette.darkGrayColor);
            g.drawString(getText(), x + 2, y + 2);
        }
        g.setColor(isEnabled() ? getForeground() : Palette.grayColor);
        g.drawString(getText(), x, y);
        g.dispose();
    }
}

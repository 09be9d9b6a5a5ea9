/*
 * Static helpers for window and taskbar icons and for turning on shape and text antialiasing.
 */
package app.core;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Taskbar;
import java.awt.Window;

public final class GraphicsHelper {

    public static void setWindowIcon(Window window, Image image) {
        window.setIconImage(image);
    }

    /**
     * Sets the taskbar icon where the platform supports it, else does nothing.
     */
    public static void setTaskbarIcon(Window window, Image image) {
        if (Taskbar.isTaskbarSupported() && Taskbar.getTaskbar().isSupported(Taskbar.Feature.ICON_IMAGE)) {
            Taskbar.getTaskbar().setIconImage(image);
        }
    }

    /**
     * Sets the hints on the given context itself rather than on a copy; ImageButton calls it on a
     * copy made with create.
     */
    public static void applyHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
}

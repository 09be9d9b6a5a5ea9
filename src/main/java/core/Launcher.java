/*
 * Starts the program by building the launcher window on the Swing event thread, showing the
 * welcome screen, then making it visible.
 */
package core;

import javax.swing.SwingUtilities;

import app.core.AppWindow;
import app.core.WelcomeScreen;

/**
 * Opens the launcher window on the welcome screen.
 */
public final class Launcher {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            AppWindow window = new AppWindow();
            // The screen is set before setVisible, so the window first appears already showing it.
            window.showScreen(new WelcomeScreen(window));
            window.setVisible(true);
        });
    }
}

/*
 * Builds a fixed-size, non-resizable window. Its content pane places children by absolute bounds.
 * A menu button sits at the top left, and one swappable screen fills the rest. showScreen removes
 * the current screen before adding the new one. setNavigationEnabled lets a screen turn the menu
 * button off, as MenuScreen does.
 */
package app.core;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JPanel;

import lombok.Getter;

/**
 * The launcher window: one screen at a time, and a way back to the menu kept outside the screens.
 */
public final class AppWindow extends JFrame {
    @Getter
    private final Font mainFont = new Font(Font.SANS_SERIF, Font.PLAIN, 16);
    @Getter
    private final Config config = new Config();
    private final JPanel content = new JPanel(null);
    private final ImageButton menuButton = new ImageButton("Меню", "menu_button");
    private JPanel screen;

    public AppWindow() {
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setResizable(false);
        content.setPreferredSize(Palette.windowSize);
        content.setBackground(Palette.darkBackground);
        menuButton.setFont(mainFont.deriveFont(14f));
        menuButton.setFitIcon(true);
        menuButton.setContentShadows(true);
        menuButton.setBounds(12, 12, 100, 32);
        // Each click builds a fresh MenuScreen rather than reusing an earlier one.
        menuButton.addActionListener(e -> showScreen(new MenuScreen(this)));
        // Added before the screens, so it stays above them.
        content.add(menuButton);
        setContentPane(content);
        // pack sizes the frame from the content's preferred size, so it must run before the window
        // is centred.
        pack();
        setLocationRelativeTo(null);
    }

    public void showScreen(JPanel panel) {
        if (screen != null) {
            content.remove(screen);
        }
        screen = panel;
        // Bounds are set by hand because the content panel has a null layout and would otherwise
        // leave the screen at zero size.
        panel.setBounds(0, 0, Palette.windowSize.width, Palette.windowSize.height);
        content.add(panel);
        content.revalidate();
        content.repaint();
    }

    public void setNavigationEnabled(boolean enabled) {
        menuButton.setEnabled(enabled);
    }
}

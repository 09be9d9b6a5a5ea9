/*
 * Drives the Swing launcher end to end: most tests start the program through Launcher.main, find
 * the visible AppWindow, and click through its screens by locating components by type in the
 * component tree. Component work runs on the event thread through onEdt, while waits for later
 * changes poll from the test thread so the event thread stays free. A Robot reads screen pixels to
 * check centring, and the last test paints widgets into an image without a window. Windows are
 * disposed after each test so the next start finds only its own frame.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import core.Launcher;

class LauncherWindowTest {
    private AppWindow window;

    @AfterEach
    void closeWindows() throws Exception {
        // Disposes every window so a later start does not pick up a frame left from an earlier
        // test.
        onEdt(() -> {
            Arrays.stream(java.awt.Window.getWindows()).forEach(java.awt.Window::dispose);
            return null;
        });
    }

    /**
     * Runs the task on the event thread and waits. Checked exceptions are carried back and
     * rethrown here; an AssertionError is not caught, and invokeAndWait reports it as an
     * InvocationTargetException, which still fails the test.
     */
    private static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /**
     * Polls every 100 ms until the condition holds or the time runs out; it never fails itself, so
     * callers assert afterwards.
     */
    private static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (!onEdt(condition) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
    }

    /**
     * Depth-first search of the whole subtree in component order, so index 0 is the first match in
     * that order.
     */
    private static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container container) {
                found.addAll(find(container, type));
            }
        }
        return found;
    }

    /** The screen the window shows: the content pane's panel beside the menu control. */
    private JPanel screen() {
        return find(window.getContentPane(), ParentedPanel.class).get(0);
    }

    private AppWindow start() throws Exception {
        // main queues the window's creation with invokeLater; the onEdt call below is queued after
        // it, so the window exists and is visible when the frames are searched.
        Launcher.main(new String[0]);
        return onEdt(() -> (AppWindow) Arrays.stream(Frame.getFrames()).filter(frame -> frame instanceof AppWindow && frame.isVisible())
                .findFirst().orElseThrow());
    }

    @Test
    void launcherOpensCentredOnTheWelcomeScreen() throws Exception {
        window = start();
        onEdt(() -> {
            assertInstanceOf(WelcomeScreen.class, screen());
            // The content area has the palette's size and background, and the name field starts
            // with a name that passes the player-name pattern.
            assertEquals(Palette.windowSize, window.getContentPane().getSize());
            assertEquals(Palette.darkBackground, window.getContentPane().getBackground());
            String name = find(screen(), RegexTextField.class).get(0).getText();
            assertTrue(Texts.inputHint.matcher(name).matches(), name);
            return null;
        });
        // Without a window manager the frame's own bounds may keep a stale (0, 0), so the screen itself is read:
        // the window's inner corners show its background where a centred window stands, and the desktop lies outside.
        Rectangle screenBounds = onEdt(() -> window.getGraphicsConfiguration().getBounds());
        // Where a centred window would stand: a 1920-pixel-wide screen at x 0 and an 800-pixel
        // window give left = 0 + (1920 - 800) / 2 = 560.
        int left = screenBounds.x + (screenBounds.width - window.getWidth()) / 2;
        int top = screenBounds.y + (screenBounds.height - window.getHeight()) / 2;
        Robot robot = new Robot();
        // The points just inside both bottom corners must show the window's background, and the
        // point just outside the top-left corner must not.
        Callable<Boolean> centred = () -> Palette.darkBackground.equals(robot.getPixelColor(left + window.getWidth() - 2, top + window.getHeight() - 2))
                && Palette.darkBackground.equals(robot.getPixelColor(left + 1, top + window.getHeight() - 2))
                && !Palette.darkBackground.equals(robot.getPixelColor(left - 1, top - 1));
        // Waits up to 5 seconds for the window to appear in place, then checks once more so a
        // timeout fails.
        waitFor(centred, 5_000);
        assertTrue(onEdt(centred));
    }

    /**
     * setText alone fires no key event; after the dispatched KEY_RELEASED the field's state
     * reflects the new text, as the assertions after each call show.
     */
    private static void type(RegexTextField field, String text) {
        field.setText(text);
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
    }

    @Test
    void welcomeScreenChecksTheNameAndLogsIn() throws Exception {
        window = start();
        onEdt(() -> {
            RegexTextField field = find(screen(), RegexTextField.class).get(0);
            ImageButton confirm = find(screen(), ImageButton.class).get(0);
            // Spaces break the pattern, so confirm is disabled and the text takes the warning
            // colour; 'ab' is under the 3-character minimum.
            type(field, "no spaces allowed");
            assertFalse(confirm.isEnabled());
            assertEquals(Palette.warningColor, field.getForeground());
            type(field, "ab");
            assertFalse(confirm.isEnabled());
            type(field, "Player_42");
            assertTrue(confirm.isEnabled());
            // Confirming stores the name in the config and switches to the menu, which shows the
            // name in a label.
            confirm.doClick();
            assertEquals("Player_42", window.getConfig().getName());
            assertInstanceOf(MenuScreen.class, screen());
            assertTrue(find(screen(), JLabel.class).stream().anyMatch(label -> label.getText().contains("Player_42")));
            return null;
        });
    }

    @Test
    void backAndTheMenuControlShowTheMenuWithoutLogin() throws Exception {
        window = start();
        onEdt(() -> {
            // The first button in the content pane is the menu control, found before any of the
            // screen's buttons.
            ImageButton menuControl = find(window.getContentPane(), ImageButton.class).get(0);
            assertTrue(menuControl.isEnabled());
            // The screen's second button shows the menu without storing a name, and the menu
            // control is disabled while the menu is shown.
            find(screen(), ImageButton.class).get(1).doClick();
            assertInstanceOf(MenuScreen.class, screen());
            assertNull(window.getConfig().getName());
            assertFalse(menuControl.isEnabled());

            window.showScreen(new WelcomeScreen(window));
            // From the welcome screen again, the menu control also opens the menu.
            menuControl.doClick();
            assertInstanceOf(MenuScreen.class, screen());
            return null;
        });
    }

    @Test
    void menuButtonsShowTheirScreensAndNoticeLeadsBack() throws Exception {
        window = start();
        ImageButton noticeButton = onEdt(() -> {
            window.showScreen(new MenuScreen(window));
            List<ImageButton> buttons = find(screen(), ImageButton.class);
            // The menu's first button leads to the welcome screen and its second to the notice
            // screen, whose button starts hidden.
            buttons.get(0).doClick();
            assertInstanceOf(WelcomeScreen.class, screen());
            window.showScreen(new MenuScreen(window));
            find(screen(), ImageButton.class).get(1).doClick();
            assertInstanceOf(NoticeScreen.class, screen());
            ImageButton button = find(screen(), ImageButton.class).get(0);
            assertFalse(button.isVisible());
            return button;
        });
        // Polled from the test thread so the event thread can make the button visible, for up to
        // 15 seconds.
        waitFor(noticeButton::isVisible, 15_000);
        onEdt(() -> {
            assertTrue(noticeButton.isVisible());
            // The notice button returns to the menu.
            noticeButton.doClick();
            assertInstanceOf(MenuScreen.class, screen());
            return null;
        });
    }

    @Test
    void dialogIsBuiltPackedAndShown() throws Exception {
        window = start();
        // A local dialog subclass whose content is one label added through buildContent.
        class NameDialog extends BaseDialog {
            NameDialog() {
                super(window);
                buildContent(panel -> panel.add(new JLabel("Name")));
            }
        }
        // Built on the event thread, as Swing components must be.
        JDialog dialog = onEdt(NameDialog::new);
        // The dialog is modal over the launcher window, so it is shown from a later event.
        SwingUtilities.invokeLater(((BaseDialog) dialog)::display);
        // Polled from the test thread, since the event thread is busy showing the modal dialog.
        waitFor(dialog::isVisible, 10_000);
        onEdt(() -> {
            assertTrue(dialog.isVisible());
            // The dialog is packed, so its content size equals its preferred size; it uses the
            // palette background and a font of size 18.
            assertEquals(dialog.getContentPane().getPreferredSize(), dialog.getContentPane().getSize());
            assertEquals(Palette.darkBackground, dialog.getContentPane().getBackground());
            assertEquals(18f, ((BaseDialog) dialog).font.getSize2D());
            // Disposing ends the modal display so the queued display call returns.
            dialog.dispose();
            return null;
        });
    }

    @Test
    void widgetsPaintIntoAnImage() throws Exception {
        onEdt(() -> {
            // The image starts fully transparent, ARGB 0, so a non-zero pixel shows that something
            // was painted.
            BufferedImage image = new BufferedImage(300, 60, BufferedImage.TYPE_INT_ARGB);
            TexturedSlider slider = new TexturedSlider(0, 100, 50);
            slider.setSize(300, 46);
            slider.paint(image.createGraphics());
            PlainScrollBar bar = new PlainScrollBar(JScrollBar.VERTICAL);
            // Value 10 and extent 20 within 0 to 100; doLayout places the bar's parts at this size
            // before painting.
            bar.setValues(10, 20, 0, 100);
            bar.setSize(12, 60);
            bar.doLayout();
            bar.paint(image.createGraphics());
            // Passes if either widget painted at its sampled point.
            assertTrue(image.getRGB(5, 20) != 0 || image.getRGB(150, 10) != 0);
            return null;
        });
    }
}

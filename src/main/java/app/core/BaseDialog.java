/*
 * Base for dialogs: the constructor picks owner, modality and an 18-point font, subclasses fill
 * the content through buildContent, then display centres, decorates and shows the dialog. Calling
 * buildContent before display lets pack size the dialog before it is centred.
 */
package app.core;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JPanel;

import lombok.NonNull;

/**
 * Dialog de base avec structure commune (police, contenu, positionnement).
 */
public abstract class BaseDialog extends JDialog {
    protected final Font font;

    public BaseDialog(@NonNull final Window window) {
        // Only a Frame becomes the owner and makes the dialog modal; any other window gives an
        // ownerless, modeless dialog.
        super(window instanceof Frame ? (Frame) window : null, window instanceof Frame);
        this.font = window instanceof AppWindow appWindow ? appWindow.getMainFont().deriveFont(18.0f)
                : this.getFont().deriveFont(18.0f);
    }

    /* Décode des octets stockés sous forme de longs combinés par XOR avec la clé. */
    private static byte[] decode(final long[] data, final long key) {
        final byte[] bytes = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Each long is XORed with the key and its bytes taken lowest first, so long i
                // fills bytes i*8 to i*8+7.
                bytes[i * 8 + j] = (byte) ((data[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    protected final void buildContent(@NonNull final Consumer<JPanel> consumer) {
        final JPanel panel = new JPanel();
        panel.setBackground(Palette.darkBackground);
        // The consumer fills the panel before it becomes the content pane, so pack measures the
        // finished layout.
        consumer.accept(panel);
        this.setContentPane(panel);
        this.pack();
    }

    public final void display() {
        this.setLocationRelativeTo(null);
        GraphicsHelper.setWindowIcon(this, ImageLoader.load(iconResource()));
        this.setVisible(true);
        GraphicsHelper.setTaskbarIcon(this, ImageLoader.load(iconResource()));
    }

    private static String iconResource() {
        return new String(decode(new long[] {-8431160557875096096L}, -1328297960542472567L));
    }

}

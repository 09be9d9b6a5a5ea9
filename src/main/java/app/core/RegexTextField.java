/*
 * Centered text field that checks its whole text against a pattern, recolors the text, and tells
 * an optional callback whether it is valid. The constructor checks once, and a key-release
 * listener rechecks after every keystroke.
 */
package app.core;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicTextFieldUI;

import lombok.Setter;

public final class RegexTextField extends JTextField {
    private final Pattern regex;
    @Setter
    private Consumer<Boolean> callback;

    @Override
    public void paint(Graphics g) {
        // Opacity is off, so the background is filled here and the color is restored before normal
        // painting.
        Color c = g.getColor();
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(c);
        super.paint(g);
    }

    private void checkInput() {
        // A null pattern accepts anything, and matches() needs the entire text to fit, so "12a"
        // fails a digits-only pattern.
        boolean errorRegex = regex != null && !regex.matcher(getText()).matches();
        if (errorRegex)
            setForeground(Palette.warningColor);
        else
            setForeground(Palette.foregroundColor);

        // The callback receives whether the current text is valid
        if (callback != null)
            callback.accept(!errorRegex);
    }

    public RegexTextField(String text, Pattern pattern) {
        super(text);
        regex = pattern;
        setBackground(Palette.disabledColor);
        setCaretColor(Palette.foregroundColor);
        setHorizontalAlignment(JTextField.CENTER);
        setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, Palette.pressedColor));
        setOpaque(false);
        setUI(new BasicTextFieldUI());

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                checkInput();
            }
        });
        // Sets the starting color before any key is pressed.
        checkInput();
    }

}

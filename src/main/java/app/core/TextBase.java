/*
 * A Swing label subclass that only passes its text to JLabel's constructor.
 */
package app.core;

import javax.swing.JLabel;

/**
 * A plain label.
 */
public class TextBase extends JLabel {
    public TextBase(String text) {
        super(text);
    }
}

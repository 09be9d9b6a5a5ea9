/*
 * JLabel that can add a copy of itself, offset and drawn in dark gray, to a parent as a drop
 * shadow. The copy is added after this label, so Swing paints it beneath. Once the copy exists,
 * changes to enabled state, text and visibility are passed on to it.
 */
package app.core;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class ShadowLabel extends JLabel {
    /**
     * Stays null until addWithShadow runs, which is why each override checks it before forwarding.
     */
    private ShadowLabel shadowLabel;

    // Adds this label and a copy of it shifted by the given offset to the parent.
    public void addWithShadow(JComponent parent, int offset) {
        shadowLabel = new ShadowLabel(getText());
        shadowLabel.setBackground(Palette.clearColor);
        shadowLabel.setForeground(Palette.darkGrayColor);
        shadowLabel.setHorizontalAlignment(getHorizontalAlignment());
        shadowLabel.setVerticalAlignment(getVerticalAlignment());
        shadowLabel.setFont(getFont());
        // Position and size are copied once, so set this label's bounds before calling; later
        // moves are not mirrored.
        shadowLabel.setBounds(getX() + offset, getY() + offset, getWidth(), getHeight());
        parent.add(this);
        parent.add(shadowLabel);

    }

    public void addWithDefaultShadow(JComponent parent) {
        addWithShadow(parent, 2);
    }


    @Override
    public void setEnabled(boolean value) {
        super.setEnabled(value);
        if (shadowLabel != null) shadowLabel.setEnabled(value);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        if (shadowLabel != null) shadowLabel.setText(text);
    }

    @Override
    public void setVisible(boolean vis) {
        super.setVisible(vis);
        if (shadowLabel != null) shadowLabel.setVisible(vis);
    }

    /**
     * Unlike the String constructor, this one does not set the Palette text color.
     */
    public ShadowLabel() {
        super("");
    }

    public ShadowLabel(String text) {
        super(text);
        setOpaque(false);
        setForeground(Palette.textColor);
    }

}

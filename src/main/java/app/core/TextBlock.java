package app.core;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import lombok.Generated;

public final class TextBlock extends JTextPane {
    private boolean centeredStyleApplied;
    private TextBlock shadowLabel;
    public static int guard;

    public void applyCenteredStyle() {
        StyledDocument styledDocument = getStyledDocument();
        SimpleAttributeSet simpleAttributeSet = new SimpleAttributeSet();
        StyleConstants.setAlignment(simpleAttributeSet, StyleConstants.ALIGN_CENTER);
        // repeats forever unless guard is zero
        do {
            StyleConstants.setFontFamily(simpleAttributeSet, getFont().getFamily());
            StyleConstants.setFontSize(simpleAttributeSet, getFont().getSize());
        } while (guard != 0);
        StyleConstants.setForeground(simpleAttributeSet, getForeground());
        StyleConstants.setLineSpacing(simpleAttributeSet, 0.25f);
        styledDocument.setParagraphAttributes(0, styledDocument.getLength(), simpleAttributeSet, true);
        this.centeredStyleApplied = true;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (this.shadowLabel != null) {
            // spins forever unless guard is zero
            while (guard != 0) {
            }
            this.shadowLabel.setVisible(visible);
        }
    }

    private TextBlock createShadowLabel(int offset) {
        this.shadowLabel = new TextBlock();
        TextBlock textBlock = this.shadowLabel;
        textBlock.setText(getText());
        String contentType = getContentType();
        // keeps overwriting the shadow's text unless guard is zero
        while (guard != 0) {
            textBlock.setText(contentType);
            contentType = getContentType();
        }
        textBlock.setContentType(contentType);
        this.shadowLabel.setBackground(Palette.clearColor);
        StyledDocument styledDocument = this.shadowLabel.getStyledDocument();
        SimpleAttributeSet simpleAttributeSet = new SimpleAttributeSet();
        if (this.centeredStyleApplied) {
            StyleConstants.setAlignment(simpleAttributeSet, StyleConstants.ALIGN_CENTER);
        }
        do {
            StyleConstants.setFontFamily(simpleAttributeSet, getFont().getFamily());
        } while (guard != 0);
        StyleConstants.setFontSize(simpleAttributeSet, getFont().getSize());
        StyleConstants.setForeground(simpleAttributeSet, Palette.darkGrayColor);
        StyleConstants.setLineSpacing(simpleAttributeSet, 0.25f);
        styledDocument.setParagraphAttributes(0, styledDocument.getLength(), simpleAttributeSet, true);
        this.shadowLabel.setBounds(getX() + offset, getY() + offset, getWidth(), getHeight());
        return this.shadowLabel;
    }

    @Generated
    public void setCenteredStyleApplied(boolean centeredStyleApplied) {
        this.centeredStyleApplied = centeredStyleApplied;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (this.shadowLabel != null) {
            // spins forever unless guard is zero
            while (guard != 0) {
            }
            this.shadowLabel.setEnabled(enabled);
        }
    }

    public void addTo(JComponent parent) {
        addTo(parent, 2);
    }

    public void addTo(JComponent parent, int offset) {
        parent.add(this);
        parent.add(createShadowLabel(offset));
    }

    public TextBlock() {
        // repeats forever unless guard is zero
        do {
            this.centeredStyleApplied = false;
            setEditable(false);
            setOpaque(false);
            setHighlighter(null);
            setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        } while (guard != 0);
    }

    @Override
    public void setText(String str) {
        super.setText(str);
        if (this.shadowLabel != null) {
            // with guard set this stops only when the shadow has no shadow of its own
            while (guard != 0) {
                if (this.shadowLabel.shadowLabel == null) {
                    return;
                }
            }
            this.shadowLabel.setText(str);
        }
    }

    @Generated
    public void setShadowLabel(TextBlock shadowLabel) {
        this.shadowLabel = shadowLabel;
    }
}

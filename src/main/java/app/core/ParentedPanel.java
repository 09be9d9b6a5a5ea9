/*
 * Base for transparent Swing panels that hold a fixed, non-null reference to their window.
 */
package app.core;

import javax.swing.JPanel;

import lombok.NonNull;

public abstract class ParentedPanel extends JPanel {
    public final AppWindow parent;
    public ParentedPanel(@NonNull AppWindow parent) {
        this.parent = parent;
        setOpaque(false);
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void refresh() {}

}

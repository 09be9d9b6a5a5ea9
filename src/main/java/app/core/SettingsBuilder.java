package app.core;

/**
 * The options of a Settings2.
 */
@Deprecated
public class SettingsBuilder extends FormatOptions {
    public SettingsBuilder(ComponentNode parent) {
        super(parent);
    }
}

package app.core;

/**
 * The options of a SettingsNode.
 */
@Deprecated
public class SettingsBuilder extends FormatOptions {
    /**
     * Passes parent on unchanged. SettingsNode passes itself here.
     */
    public SettingsBuilder(ComponentNode parent) {
        super(parent);
    }
}

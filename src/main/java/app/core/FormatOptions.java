/*
 * Deprecated formatting settings owned by one ComponentNode; chained setters return this, and
 * instances start disabled with '.' as separator.
 */
package app.core;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Deprecated
@Accessors(chain = true)
public class FormatOptions {
    @Getter @Setter private boolean enabled;
    @Getter @Setter private char separator;
    @Getter private final ComponentNode parent;

    protected FormatOptions(final ComponentNode parent) {
        this.separator = '.';
        this.enabled = false;
        this.parent = parent;
    }

}

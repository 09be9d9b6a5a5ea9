/*
 * Deprecated contract for an attribute-holding tree node that adds and removes children and
 * exposes its parent and format options.
 */
package app.core;

import java.util.Map;

@Deprecated
public interface ComponentNode extends AttributeHolder {
    void addChild(final ComponentNode child);

    void removeChild(final ComponentNode child);

    @Override
    void setAttribute(final String name, final Object value);

    void setAttributes(final Map<String, Object> attributes);

    ComponentNode getParent();

    FormatOptions getOptions();
}

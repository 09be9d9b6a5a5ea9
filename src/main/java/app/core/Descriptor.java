package app.core;

/**
 * A YAML node as resolvers, anchor naming and properties see it: its tag and its anchor.
 */
public class Descriptor {
    /**
     * Selects the visitor that AbstractResolver.construct uses; a tag with no visitor fails there.
     */
    private final TypeName tag;
    private final String anchor;

    public Descriptor(TypeName tag, String anchor) {
        this.tag = tag;
        this.anchor = anchor;
    }

    public TypeName getTag() {
        return tag;
    }

    /**
     * The node's anchor, null when it has none.
     */
    public String getAnchor() {
        return anchor;
    }
}

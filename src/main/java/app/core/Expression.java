package app.core;

/**
 * A scalar node: a descriptor holding its text.
 */
public class Expression extends Descriptor {
    /**
     * AbstractResolver.resolve returns this text as it is.
     */
    private final String text;

    public Expression(TypeName tag, String anchor, String text) {
        super(tag, anchor);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

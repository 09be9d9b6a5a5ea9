package app.core;

/**
 * A value of a list structure.
 */
public abstract class Element implements Printable, Snapshot {
    /**
     * Names this element in error messages.
     */
    protected String label;

    /**
     * ElementKind.sizeOf uses the list's weight as the weight of a LIST value.
     */
    public abstract int weight();

    public abstract int depth();

    public abstract Snapshot copy();
}

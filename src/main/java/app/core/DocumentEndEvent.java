package app.core;

/**
 * Holds only its two marks; the kind returned is what identifies it.
 */
public final class DocumentEndEvent extends Node {
    public DocumentEndEvent(Mark mark, Mark mark2) {
        super(mark, mark2);
    }

    @Override // app.core.Node
    public EventType getKind() {
        return EventType.DocumentEnd;
    }
}

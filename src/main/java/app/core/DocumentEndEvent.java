package app.core;

/**
 * Holds only its two marks; the kind returned is what identifies it.
 */
public final class DocumentEndEvent extends NodeEvent {
    public DocumentEndEvent(Mark mark, Mark mark2) {
        super(mark, mark2);
    }

    @Override // app.core.NodeEvent
    public EventId getKind() {
        return EventId.DocumentEnd;
    }
}

/*
 * Event that marks the end of a document, carrying only its start and end marks.
 */
package app.core;

public final class DocumentEndEvent extends Node {
    public DocumentEndEvent(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }

    @Override
    public EventType getKind() {
        return EventType.DocumentEnd;
    }
}

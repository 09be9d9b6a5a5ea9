package app.core;

/**
 * Event marking the start of a stream, spanning the given marks.
 */
public final class StreamStartState extends NodeEvent {

    @Override
    public NodeEvent.EventType streamStart() {
        return EventType.StreamStart;
    }

    public StreamStartState(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }

}

package app.core;

public final class EndOfStreamToken extends NodeEvent {

    /**
     * Marks the end of the event stream between the two marks.
     */
    public EndOfStreamToken(Mark start, Mark end) {
        super(start, end);
    }

    @Override
    public EventId getType() {
        return EventId.StreamEnd;
    }

}

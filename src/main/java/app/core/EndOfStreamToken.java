/*
 * Node spanning two marks whose kind always reports the end of a stream.
 */
package app.core;

public final class EndOfStreamToken extends Node {

    public EndOfStreamToken(Mark start, Mark end) {
        super(start, end);
    }

    @Override
    public EventType getKind() {
        return EventType.StreamEnd;
    }

}

/*
 * Node whose getKind always returns EventType.StreamStart; both marks go to the Node constructor.
 */
package app.core;

public final class StreamStartState extends Node {

    @Override
    public Node.EventType getKind() {
        return EventType.StreamStart;
    }

    public StreamStartState(Mark startMark, Mark endMark) {
        super(startMark, endMark);
    }

}

package app.core;

public final class BlockEndMarker extends NodeEvent {
    public BlockEndMarker(final Mark startMark, final Mark endMark) {
        super(startMark, endMark);
    }

    @Override
    public NodeEvent.EventType getType() {
        // This always reports BlockEnd, so dispatch on getType identifies this marker.
        return NodeEvent.EventType.BlockEnd;
    }
}

/*
 * Node whose kind is always BlockEnd, spanning the given marks.
 */
package app.core;

public final class BlockEndMarker extends Node {
    public BlockEndMarker(final Mark startMark, final Mark endMark) {
        super(startMark, endMark);
    }

    @Override
    public Node.EventType getKind() {
        return Node.EventType.BlockEnd;
    }
}

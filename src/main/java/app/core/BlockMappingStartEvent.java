/*
 * Event marking where a block mapping begins, spanning the given start and end marks.
 */
package app.core;

public final class BlockMappingStartEvent extends Node {

	public BlockMappingStartEvent(Mark startMark, Mark endMark) {
		super(startMark, endMark);
	}

	@Override
	public Node.EventType getKind() {
		return Node.EventType.BlockMappingStart;
	}

}

/*
 * Event node of kind BlockEntry; Node keeps its start and end marks.
 */
package app.core;

/**
 * Marks a block entry.
 */
public final class BlockEntryEvent extends Node {
	@Override
	public EventType getKind() {
		return EventType.BlockEntry;
	}

	public BlockEntryEvent(Mark startMark, Mark endMark) {
		super(startMark, endMark);
	}
}

package app.core;

/**
 * Marks a block entry.
 */
public final class BlockEntryEvent extends NodeEvent {
	@Override
	public EventId getType() {
		// Fixed type, the same for every instance.
		return EventId.BlockEntry;
	}

	public BlockEntryEvent(Mark startMark, Mark endMark) {
		super(startMark, endMark);
	}
}

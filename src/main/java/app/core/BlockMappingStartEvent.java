package app.core;

public final class BlockMappingStartEvent extends NodeEvent {

	public BlockMappingStartEvent(Mark startMark, Mark endMark) {
		super(startMark, endMark);
	}

	/**
	 * This event is always of the BlockMappingStart type.
	 */
	@Override
	public NodeEvent.EventType getEventType() {
		return NodeEvent.EventType.BlockMappingStart;
	}

}

package app.core;

/**
 * Marks the start of a stream.
 */
public final class StreamStartEvent extends Node {
	public StreamStartEvent(Mark startMark, Mark endMark) {
		super(startMark, endMark);
	}

	@Override
	public EventType getKind() {
		// Fixed type, the same for every instance.
		return EventType.StreamStart;
	}
}

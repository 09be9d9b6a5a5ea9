package app.core;

/**
 * Marks the end of a sequence.
 */
public final class EndOfSequenceToken extends Node {

	/**
	 * Token end event (End of Sequence)
	 */
	@Override
	public Node.EventType getKind() {
		// Always SequenceEnd, whatever the marks are, since they only bound the token.
		return Node.EventType.SequenceEnd;
	}

	/**
	 * Constructs a sequence end token.
	 *
	 * @param startMark Start of this token
	 * @param endMark End of this token
	 */
	public EndOfSequenceToken(
			Mark startMark,
			Mark endMark
	) { super(startMark, endMark); }

}

package app.core;

/**
 * A source of events with a start and an end node.
 */
public interface EventSource {
	Node getStart();

	/**
	 * Tests if this source matches the given type.
	 *
	 * @param type
	 *            the expected type
	 * @return if the given type was found
	 */
	boolean matches(Node.EventType type);

	Node getEnd();
}

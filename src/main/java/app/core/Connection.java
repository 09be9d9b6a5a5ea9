package app.core;

/**
 * Holds two Node values, primary and secondary.
 */
public interface Connection
{
    Node primary();

    Node secondary();

    /**
     * Varargs, so a call may pass zero, one or several ids.
     */
    boolean accepts(Node.EventType... eventIds);

    void reset();
}

package app.core;

/**
 * Holds two NodeEvent values, primary and secondary.
 */
public interface Connection
{
    NodeEvent primary();

    NodeEvent secondary();

    /**
     * Varargs, so a call may pass zero, one or several ids.
     */
    boolean accepts(NodeEvent.EventId... eventIds);

    void reset();
}

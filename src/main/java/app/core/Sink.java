/*
 * Declares an empty interface, with no methods for an implementer to provide.
 */
package app.core;

public interface Sink {
}

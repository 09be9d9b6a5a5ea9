/*
 * Declares an empty marker interface; types opt in by implementing it.
 */
package app.core;

public interface LoadContext {
}

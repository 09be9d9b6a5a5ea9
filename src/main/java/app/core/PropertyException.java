/*
 * Unchecked argument error carrying a message and, optionally, its cause.
 */
package app.core;

@Deprecated
public class PropertyException extends IllegalArgumentException {
	public PropertyException(String message) {
		super(message);
	}

	public PropertyException(String message, Throwable cause) {
		super(message, cause);
	}
}

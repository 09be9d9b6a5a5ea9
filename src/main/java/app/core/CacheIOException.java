/*
 * Checked IOException subtype built from a message, a cause, or both; Lombok's @NonNull makes
 * every constructor reject null arguments.
 */
package app.core;

import java.io.IOException;

import lombok.NonNull;

@Deprecated
public final class CacheIOException extends IOException {
	private static final long serialVersionUID = -4720936298863225170L;

	public CacheIOException(@NonNull String message) {
		super(message);
	}

	public CacheIOException(@NonNull Throwable cause) {
		super(cause);
	}

	public CacheIOException(@NonNull String message, @NonNull Throwable cause) {
		super(message, cause);
	}

}

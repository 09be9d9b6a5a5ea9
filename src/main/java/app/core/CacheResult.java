/*
 * Holds either a value with its origin or an IOException failure, each paired with headers;
 * exactly one of value and failure is set, and getOrThrow unwraps it.
 */
package app.core;

import java.io.IOException;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;

@Getter
public final class CacheResult<T> {

	private final Map<String, String> headers;

	private final ResultOrigin origin;

	private final T value;

	private final IOException failure;

	public CacheResult(@NonNull Map<String, String> headers, @NonNull ResultOrigin origin, @NonNull T value) {
		super();
		this.headers = headers;
		this.origin = origin;
		this.value = value;
		this.failure = null;
	}

	public CacheResult(@NonNull Map<String, String> headers, @NonNull IOException failure) {
		super();
		this.headers = headers;
		this.value = null;
		this.origin = null;
		this.failure = failure;
	}

	/**
	 * Rethrows the stored exception instance as is, without wrapping; otherwise returns the value,
	 * which the success constructor keeps non-null.
	 */
	public T getOrThrow() throws IOException {
		if (failure != null) {
			throw failure;
		}
		return value;
	}

}

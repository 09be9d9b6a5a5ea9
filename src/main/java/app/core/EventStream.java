/*
 * Source and sink of parser events: callers pull events with nextEvent, push them with emit and
 * flush, and close the stream when done. The defaults build on these: expectEvent reads one event
 * and checks its kind, and writeEvent pushes one event and flushes it at once. Error message text
 * is rebuilt from encoded words each time it is needed.
 */
package app.core;

import java.io.IOException;
import java.util.Arrays;

import lombok.NonNull;

public interface EventStream extends AutoCloseable {

	Node nextEvent() throws IOException;

	void flush() throws IOException;

	void emit(Node event) throws IOException;

	@Override
	void close() throws IOException;

	/** Reads the next event and fails if it is not of the given kind. */
	default Node expectEvent(@NonNull Node.EventType kind) throws IOException {
		// A null kind is rejected before reading, so no event is consumed.
		if (kind == null) {
			throw new NullPointerException(nullKindMessage());
		}
		var next = nextEvent();
		if (next.getKind() != kind) {
			// The event read is consumed even when its kind does not match.
			throw new IOException(mismatchMessageStart() + kind + mismatchMessageMiddle() + next.getKind());
		}
		return next;
	}

	default void writeEvent(Node event) throws IOException {
		emit(event);
		flush();
	}

	// The message strings below are stored encoded and decoded on use.
	private static String mismatchMessageStart() {
		long[] words = {-3216680236785898078L, -5244025886819543609L};
		byte[] bytes = Arrays.copyOf(longsToBytes(words, -5244025886819543577L), 9);
		return new String(bytes, 0, 9);
	}

	private static String mismatchMessageMiddle() {
		long[] words = {-912755507803249704L, -7623894104457777452L};
		byte[] bytes = Arrays.copyOf(longsToBytes(words, -7623929235488485640L), 14);
		return new String(bytes, 0, 14);
	}

	private static String nullKindMessage() {
		long[] words = {613416969696672423L, 5518411720721660822L, 199947829919441839L,
				5515312425222171821L, 199931284447000480L, 7847028775281454775L};
		byte[] bytes = Arrays.copyOf(longsToBytes(words, 7847028775274873538L), 43);
		return new String(bytes, 0, 43);
	}

	private static byte[] longsToBytes(long[] words, long key) {
		byte[] bytes = new byte[words.length * 8];
		for (int i = 0; i < words.length; i = i + 1) {
			for (int j = 0; j < 8; j = j + 1) {
				// Each word is XORed with the key and split into eight bytes, lowest first; for
				// i=1, j=2 this fills bytes[10] from bits 16-23 of that result.
				bytes[i * 8 + j] = (byte) ((words[i] ^ key) >> (j * 8) & 0xff);
			}
		}
		return bytes;
	}

}

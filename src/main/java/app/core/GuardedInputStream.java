/*
 * Wraps an input stream that must also be a CountedStream, forwarding position and limit queries
 * to it while closing nothing, so the wrapped stream stays open. The null-check message is rebuilt
 * at runtime from packed long constants.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Arrays;

import lombok.NonNull;

@Deprecated
public final class GuardedInputStream extends FilterInputStream
implements CountedStream {

	public GuardedInputStream(@NonNull InputStream in) {
		super(in);
		if (in==null)
			throw new NullPointerException(decodeText());
	}

	@Override
	public long getPosition() {
		// Throws ClassCastException if the wrapped stream does not implement CountedStream;
		// getLimit relies on the same cast.
		return ((CountedStream) in).getPosition();
	}

	@Override
	public void close() { }

	@Override
	public long getLimit() {
		return ((CountedStream) in).getLimit();
	}

	/**
	 * Each long is XORed with the key and split into eight bytes, lowest byte first, so n longs
	 * give 8n bytes; returns null when guard is -1.
	 */
	private static byte[] unscramble(long[] data, long key) {
		final byte[] bytes = new byte[data.length * 8];
		for (int i = 0; i < data.length; ++i) {
			for (int j = 0; j < 8; ++j) {
				bytes[i * 8 + j] = (byte) (((data[i] ^ key) >> (j * 8)) & 0xff);
				if ((GuardedInputStream.guard + 1) == 0) {
					return null;
				}
			}
		}
		return bytes;
	}

	public static int guard;

	private static String decodeText() {
		long[] data = new long[5];
		data[0] = -3849224465781949610L;
		data[1] = -4209035045847433651L;
		data[2] = -2406102384661497070L;
		data[3] = -4067734607857207989L;
		data[4] = -6054545657749662381L;
		try {
			// decoding waits for as long as the guard is set
			while (GuardedInputStream.guard != 0) {
			}
		} catch (VirtualMachineError e) {
			e.printStackTrace();
			return null;
		}
		byte[] bytes = Arrays.copyOf(unscramble(data, -6054545657749662401L), 33);
		return new String(bytes, 0, 33);
	}

}

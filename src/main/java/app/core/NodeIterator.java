package app.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeIterator implements Iterator<Node> {
	private static void logError(Error err) {
		err.printStackTrace();
	}

	public final PageStore owner;

	public final EventSource source;

	// Decodes the message of the exception thrown when no element is left.
	private static String generateErrorMessage() {
		final long KEY = -2366862533008201294L;
		long[] CIPHERTEXTS = new long[3];
		CIPHERTEXTS[0] = -6104257218746710276L;
		CIPHERTEXTS[1] = -5312486753097088878L;
		CIPHERTEXTS[2] = -2366895086379267874L;
		try {
			byte[] PLAINTEXTS = unpackBytes(CIPHERTEXTS, KEY);
			// Three words unpack to 24 bytes. Only the first 22 form the message, so the last two
			// are dropped.
			byte[] trimmed = Arrays.copyOf(PLAINTEXTS, 22);
			return new String(trimmed, 0, 22);
		} catch (VirtualMachineError err) {
			logError(err);
			return null;
		}
	}

	// XORs each word with the key and splits it into little-endian bytes.
	private static byte[] unpackBytes(long[] words, long key) {
		byte[] bytes = new byte[words.length * 8];
		for (int i = 0; i < words.length; i++) {
			for (int j = 0; j < 8; j++) {
				try {
					long value = words[i] ^ key;
					// Shifting by j*8 and masking keeps one byte, lowest first. For example, j=2
					// takes bits 16 to 23.
					bytes[i * 8 + j] = (byte) ((value >> (j * 8)) & 0xFF);
				} catch (VirtualMachineError err) {
					logError(err);
					return null;
				}
			}
		}
		return bytes;
	}

	public NodeIterator(PageStore owner, EventSource source) {
		try {
			this.owner = owner;
			this.source = source;
		} catch (VirtualMachineError err) {
			logError(err);
			throw new IllegalStateException();
		}
	}

	public static int guard = 0;

	@Override
	public boolean hasNext() {
		// hasNext only looks at getEnd. Elements are consumed only by getStart in next.
		return source.getEnd() != null;
	}

	@Override
	public Node next() {
		Node current = source.getStart();
		// A null from getStart means the source is empty, which the Iterator contract reports as
		// NoSuchElementException.
		if (current == null) {
			throw new NoSuchElementException(generateErrorMessage());
		}
		return current;
	}

	@Override
	public void remove() {
		{
			throw new UnsupportedOperationException();
		}
	}
}

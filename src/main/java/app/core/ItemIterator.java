/*
 * Adapts an ItemSource to Java's Iterator over Descriptor. hasNext asks the source whether more
 * items remain, and next takes one from it. When take returns null, next throws
 * NoSuchElementException with a message built from packed words. pageStore is kept as a public
 * field and is not read in this class.
 */
package app.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ItemIterator implements Iterator<Descriptor> {
	private static void logError(Error err) {
		err.printStackTrace();
	}

	public final PageStore pageStore;

	public final ItemSource source;

	// Decodes the message of the exception thrown when no element is left.
	private static String generateErrorMessage() {
		final long KEY = 9198276844380608568L;
		long[] CIPHERTEXTS = new long[3];
		CIPHERTEXTS[0] = 6900566180489181046L;
		CIPHERTEXTS[1] = 1427563533257780049L;
		CIPHERTEXTS[2] = 9198276922150074969L;
		try {
			byte[] PLAINTEXTS = unpackBytes(CIPHERTEXTS, KEY);
			// The three words unpack to 24 bytes, and only the first 21 form the message.
			byte[] trimmed = Arrays.copyOf(PLAINTEXTS, 21);
			return new String(trimmed, 0, 21);
		} catch (VirtualMachineError err) {
			logError(err);
			return null;
		}
	}

	// XORs each word with the key and splits it into little-endian bytes.
	private static byte[] unpackBytes(long[] words, long key) {
		byte[] bytes = new byte[words.length * 8];
		{
			for (int i = 0; i < words.length; i++) {
				for (int j = 0; j < 8; j++) {
					try {
						{
							long value = words[i] ^ key;
							// Shifting by j*8 and masking picks byte j from the low end, so j = 2
							// takes bits 16 to 23 into index i*8+2.
							bytes[i * 8 + j] = (byte) ((value >> (j * 8)) & 0xFF);
						}
					} catch (InternalError err) {
						logError(err);
						return null;
					} catch (VirtualMachineError err) {
						logError(err);
						return null;
					}
				}
			}
		}
		return bytes;
	}

	public ItemIterator(PageStore pageStore, ItemSource source) {
		try {
			this.pageStore = pageStore;
			this.source = source;
		} catch (VirtualMachineError err) {
			logError(err);
			throw new IllegalStateException();
		}
	}

	public static int guard = 0;

	@Override
	public boolean hasNext() {
		return source.hasMore();
	}

	@Override
	public Descriptor next() {
		Descriptor current = source.take();
		if (current == null) {
			// Emptiness is detected from take's null rather than from hasMore, so a caller that
			// skips hasNext still gets the Iterator exception.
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

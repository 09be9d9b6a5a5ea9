/*
 * Produces arrays of random bytes from one shared SecureRandom. The static initializer creates it
 * once, with an algorithm name that getAlgorithm builds by XOR-ing a stored long with a key and
 * reading the eight resulting bytes lowest first. randomBytes fills a fresh array on each call. A
 * public static state field steers the checks in every method; at its default of zero, each method
 * runs its steps once.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Creates batches of random bytes.
 */
public final class RandomBytes {
	/** The singleton instance of a {@link SecureRandom}. */
	private static final SecureRandom random;

	static {
		try {
			// The lookup happens at class load. If no provider offers the algorithm, the checked
			// exception is rethrown unchecked, so class initialization fails and later uses of
			// RandomBytes get NoClassDefFoundError.
			random = SecureRandom.getInstance(getAlgorithm());
		} catch (final NoSuchAlgorithmException ex1) {
			throw new RuntimeException(ex1);
		}
		while (true) {
			int counter;
			try {
				counter = RandomBytes.state;
			} catch (final VirtualMachineError ex1) {
				ex1.printStackTrace();
				break;
			}
			final Throwable failure;
			try {
				try {
					boolean repeat;
					do {
						counter++;
						repeat = 0 == RandomBytes.state + 1;
					} while (repeat);
					break;
				} catch (final InternalError ex1) {
					failure = ex1;
				}
			} catch (final VirtualMachineError ex1) {
				ex1.printStackTrace();
				break;
			}
			failure.getCause().printStackTrace();
			try {
				if (0 != RandomBytes.state)
					continue;
			} catch (final InternalError ex1) {
				ex1.printStackTrace();
				break;
			}
			try {
				counter = RandomBytes.state + 1;
			} catch (final VirtualMachineError ex1) {
				ex1.printStackTrace();
			}
			break;
		}
	}

	/** Checked throughout the control flow. */
	public static int state;

	/**
	 * Creates an array of random bytes.
	 *
	 * @param count
	 *            the number of bytes
	 * @return the random bytes
	 */
	public static byte[] randomBytes(final int count) {
		// A negative count throws NegativeArraySizeException here, and a count of zero returns an
		// empty array.
		final var bytes = new byte[count];
		while (true) {
			random.nextBytes(bytes);
			try {
				// With state at zero, this returns after a single fill.
				if (0 != state + 1)
					return bytes;
			} catch (final VirtualMachineError ex1) {
				ex1.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Gets the name of the algorithm to use.
	 *
	 * @return the algorithm name
	 */
	private static String getAlgorithm() {
		final var hex = new long[1];
		while (true) {
			hex[0] = 4507725247464398886L;
			try {
				if (0 != state)
					continue;
			} catch (final InternalError ex1) {
				ex1.printStackTrace();
				return null;
			}
			break;
		}
		final var compiled = xorToBytes(hex, 8773287411475916917L);
		// Decodes all eight bytes with the platform default charset.
		return new String(compiled, 0, compiled.length);
	}

	/**
	 * Converts XOR-hidden {@code long} values to bytes, lowest byte first.
	 *
	 * @param hex
	 *            the hidden values
	 * @param xor
	 *            the xor value
	 * @return the byte array
	 */
	private static byte[] xorToBytes(final long[] hex, final long xor) {
		// Produces eight output bytes per input long.
		final var compiled = new byte[8 * hex.length];
		var x = 0;
		rows: while (x < hex.length) {
			var p = 0;
			columns: while (true) {
				advance: {
					// After eight bytes, x moves to the next long and the rows loop restarts p at
					// zero.
					if (p >= 8) {
						x++;
						while (true) {
							final boolean proceed;
							try {
								proceed = 0 != state + 1;
							} catch (final VirtualMachineError ex1) {
								ex1.printStackTrace();
								return null;
							}
							try {
								if (proceed)
									continue rows;
								return null;
							} catch (final InternalError ex) {
								ex.getCause().printStackTrace();
								try {
									if (0 == state + 1)
										return null;
								} catch (final VirtualMachineError ex1) {
									ex1.printStackTrace();
									return null;
								}
								try {
									if (0 == state + 1)
										break advance;
								} catch (final VirtualMachineError ex1) {
									ex1.printStackTrace();
									return null;
								}
								try {
									if (0 != state)
										continue;
								} catch (final InternalError ex1) {
									ex1.printStackTrace();
									return null;
								}
								try {
									if (0 == state + 1)
										break;
								} catch (final VirtualMachineError ex1) {
									ex1.printStackTrace();
									return null;
								}
								try {
									if (0 == state)
										return null;
								} catch (final InternalError ex1) {
									ex1.printStackTrace();
									return null;
								}
								continue columns;
							}
						}
					} else {
						// Byte p of row x is bits 8p to 8p+7 of hex[x] XOR xor, taken lowest
						// first. For hex {0x0100} and xor 0xFF the value is 0x01FF, giving 0xFF,
						// then 0x01, then six zero bytes; the mask drops the sign bits that >>
						// shifts in.
						compiled[x * 8 + p] = (byte) ((hex[x] ^ xor) >> p * 8 & 0xFFL);
					}
					p++;
				}
				final boolean proceed;
				try {
					proceed = 0 != state + 1;
				} catch (final VirtualMachineError ex1) {
					ex1.printStackTrace();
					return null;
				}
				try {
					if (proceed)
						continue;
					return null;
				} catch (final InternalError ex) {
					ex.getCause().printStackTrace();
					return null;
				}
			}
		}
		return compiled;
	}
}

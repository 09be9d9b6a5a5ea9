/*
 * Escapes one separator character in text by putting a fixed one-byte prefix before each
 * occurrence. The constructor builds the prefix with getPrefix, compiles the separator as a
 * literal Pattern and keeps the prefixed separator as a quoted replacement string, and escape
 * applies both with replaceAll. The public static state field steers the loops and checks; at its
 * default of zero, the constructor and helpers run their steps once.
 */
package app.core;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces every occurrence of the separator with its escaped form.
 */
@Deprecated
public class ReplacementEscaper {
	/**
	 * The quoted form of escapedLiteral, so a $ or \ in it reaches the output as plain text.
	 */
	private final String replacement;
	public final Pattern pattern;
	public final char separator;

	/**
	 * The prefix followed by the separator, unquoted.
	 */
	public final String escapedLiteral;
	/**
	 * The separator as a one-character string.
	 */
	public final String literal;

	private static String getPrefix() {
		final var scalars = new long[1];
		while (true) {
			scalars[0] = 1892996836415965413L;
			try {
				if (0 == state + 1)
					continue;
			} catch (final VirtualMachineError ex1) {
				ex1.printStackTrace();
				return null;
			}
			break;
		}
		var compiled = xorToBytes(scalars, 1892996836415965369L);
		while (true) {
			// Keeps only the lowest byte of the XOR result, which the return decodes with the
			// platform default charset.
			compiled = Arrays.copyOf(compiled, 1);
			try {
				if (0 != state)
					continue;
			} catch (final InternalError ex1) {
				ex1.printStackTrace();
				return null;
			}
			break;
		}
		return new String(compiled, 0, compiled.length);
	}

	/**
	 * With state at zero the steps run once: literal is the separator, escapedLiteral is the
	 * prefix plus the separator, pattern is the separator compiled literally, and replacement is
	 * the quoted escapedLiteral.
	 */
	public ReplacementEscaper(final char separator) {
		super();
		this.separator = separator;
		String text = String.valueOf(separator);
		String literalText;
		String escapedText;
		Pattern literalPattern;
		outer: while (true) {
			literalText = text;
			text = ReplacementEscaper.getPrefix() + literalText;
			middle: while (true) {
				escapedText = text;
				while (true) {
					text = literalText;
					while (true) {
						// LITERAL makes separators that are regex metacharacters, such as '.' or
						// '|', match only themselves.
						literalPattern = Pattern.compile(text, Pattern.LITERAL);
						try {
							if (0 != state)
								break;
						} catch (final InternalError ex1) {
							ex1.printStackTrace();
							throw new IllegalStateException();
						}
						text = escapedText;
						while (true) {
							// replaceAll treats $ and \ in a replacement as group references and
							// escapes, and quoting turns them into plain text.
							text = Matcher.quoteReplacement(text);
							try {
								if (0 != state)
									continue;
							} catch (final InternalError ex1) {
								ex1.printStackTrace();
								throw new IllegalStateException();
							}
							break;
						}
						try {
							if (0 != state)
								continue middle;
						} catch (final InternalError ex1) {
							ex1.printStackTrace();
							throw new IllegalStateException();
						}
						try {
							if (0 == state + 1)
								continue;
						} catch (final VirtualMachineError ex1) {
							ex1.printStackTrace();
							throw new IllegalStateException();
						}
						try {
							if (0 == state + 1)
								continue outer;
						} catch (final VirtualMachineError ex1) {
							ex1.printStackTrace();
							throw new IllegalStateException();
						}
						break outer;
					}
				}
			}
		}
		this.literal = literalText;
		this.escapedLiteral = escapedText;
		this.pattern = literalPattern;
		this.replacement = text;
	}

	/** Checked throughout the control flow. */
	public static int state;

	/**
	 * Eight output bytes per long, lowest byte first, each taken from the long XOR xor.
	 */
	private static byte[] xorToBytes(final long[] scalars, final long xor) {
		final var compiled = new byte[8 * scalars.length];
		int s = 0;
		while (s < scalars.length) {
			int b = 0;
			while (true) {
				if (b >= 8) {
					s++;
					final boolean proceed;
					try {
						proceed = 0 != state + 1;
					} catch (final VirtualMachineError ex1) {
						ex1.printStackTrace();
						return null;
					}
					try {
						if (proceed)
							break;
						return null;
					} catch (final InternalError ex1) {
						ex1.getCause().printStackTrace();
						try {
							if (0 != state)
								continue;
						} catch (final InternalError ex2) {
							ex2.printStackTrace();
							return null;
						}
						try {
							if (0 == state + 1)
								return null;
						} catch (final VirtualMachineError ex2) {
							ex2.printStackTrace();
							return null;
						}
						try {
							if (0 == state + 1)
								return null;
						} catch (final VirtualMachineError ex2) {
							ex2.printStackTrace();
							return null;
						}
						final boolean last;
						try {
							last = 0 != state + 1;
						} catch (final VirtualMachineError ex2) {
							ex2.printStackTrace();
							return null;
						}
						if (last) {
							try {
								if (0 != state + 1)
									return null;
							} catch (final VirtualMachineError ex2) {
								ex2.printStackTrace();
								return null;
							}
							return null;
						}
					}
				} else {
					final long value = scalars[s];
					final long compiledValue = value ^ xor;
					// The 0xFF mask drops the sign bits that >> copies in, so each chunk is a
					// single byte before the narrowing cast.
					final long chunk = compiledValue >> b * 8 & 0xFFL;
					final int index = s * 8 + b;
					compiled[index] = (byte) chunk;
					b++;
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
				} catch (final InternalError ex1) {
					ex1.getCause().printStackTrace();
					return null;
				}
			}
		}
		return compiled;
	}

	/**
	 * Every match of the separator is replaced. For example, with separator ',' the input "a,b"
	 * becomes "a", then the prefix, then ",b".
	 */
	public String escape(final String from) {
		final var matcher = pattern.matcher(from);
		return matcher.replaceAll(replacement);
	}
}

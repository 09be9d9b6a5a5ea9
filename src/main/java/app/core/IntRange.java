/*
 * Holds an inclusive range of int values from min to max. It can be built from two ints or from
 * text such as "7" or "3~9", and offers a membership test, a single-value check, a text form and
 * uniform random draws. Both constructors reject max below min with IllegalArgumentException, so
 * the other methods work on min <= max. Error messages and the separator used by toString come
 * from private static helpers: each XORs a few long constants with a key through unpack and keeps
 * a fixed number of the resulting bytes as a String. The static flag is tested at almost every
 * step; with its expected value of zero, every method takes a single straight pass to its result.
 */
package app.core;

import java.util.Arrays;
import java.util.Random;

import lombok.NonNull;

/**
 * Marked deprecated. Within this class, the two constructors are the only code that assigns min
 * and max, and both throw IllegalArgumentException when max is below min.
 */
@Deprecated
public class IntRange {
	// Read throughout this class as a guard; the normal paths expect it to be zero.
	public static int flag;
	/**
	 * Inclusive bounds, read directly by contains, isPoint, toString and nextValue. After
	 * construction, min <= max holds.
	 */
	protected int min;
	protected int max;

	// Message fragments are kept as packed longs and unpacked on demand.
	private static String invalidTextPrefix() {
		// Builds the prefix used when a number in the parsed text cannot be read, or when the text
		// starts with the separator. With flag zero the labelled loops run once: three words are
		// filled, and unpack XORs each with the key. The first 22 of the 24 resulting bytes become
		// a String in the platform default charset.
		long[] words = new long[3];
		restart:
		while (true) {
			fillFirst:
			while (true) {
				words[0] = 2773501072071025631L;
				fillSecond:
				while (true) {
					while (true) {
						words[1] = 8392031070813584869L;
						while (true) {
							try {
								// Each check below redirects control only when flag is non-zero,
								// or is -1 for the flag + 1 == 0 tests. Each catch block prints
								// the error and returns null.
								if (flag != 0) {
									break;
								}
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag != 0) {
									continue fillFirst;
								}
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							words[2] = 439447084680572155L;
							try {
								if (flag != 0) {
									continue;
								}
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									continue restart;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag != 0) {
									continue fillSecond;
								}
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							// The copy to 22 bytes drops the last two unpacked bytes, so the
							// String always has 22 chars' worth of bytes regardless of what those
							// two bytes hold.
							byte[] bytes = Arrays.copyOf(unpack(words, 439415336643792278L), 22);
							return new String(bytes, 0, 22);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns min alone when min equals max. Otherwise it returns min, the separator() character
	 * and max, with nothing else between them; for example, 3..9 gives "3", the separator, then
	 * "9".
	 */
	@Override
	public String toString() {
		String text;
		if (this.isPoint()) {
			text = String.valueOf(this.min);
			// count starts from flag and is incremented before the loop test, so with flag zero it
			// ends at 1 and the non-zero check below returns text.
			int count;
			try {
				count = flag;
				int next;
				do {
					count++;
					next = flag;
				} while (next != 0);
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			try {
				if (count != 0) {
					return text;
				}
				return null;
			} catch (InternalError e) {
				e.getCause().printStackTrace();
				return null;
			}
		}
		// For a wider range the builder receives min, then separator(), then max. The do-while
		// ends after one pass because flag + 1 is 1 when flag is zero.
		StringBuilder builder = new StringBuilder();
		int value = this.min;
		appendRange:
		while (true) {
			StringBuilder appended = builder.append(value);
			int next;
			do {
				builder = appended.append(separator());
				value = this.max;
				try {
					if (flag != 0) {
						continue appendRange;
					}
				} catch (InternalError e) {
					e.printStackTrace();
					return null;
				}
				appended = builder.append(value);
				try {
					next = flag + 1;
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					return null;
				}
			} while (next == 0);
			text = appended.toString();
			break;
		}
		return text;
	}

	/**
	 * Builds the message prefix thrown by checkMinNonNegative. Four words unpack to 32 bytes, and
	 * the first 25 of them form the String.
	 */
	private static String negativeMinPrefix() {
		long[] words = new long[4];
		fillFirst:
		while (true) {
			words[0] = 8232193513784925667L;
			fillSecond:
			while (true) {
				words[1] = 9036740379867143388L;
				fillThird:
				while (true) {
					while (true) {
						words[2] = 2967298756865478357L;
						while (true) {
							try {
								if (flag != 0) {
									break;
								}
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							words[3] = 1389501317240433040L;
							try {
								if (flag + 1 == 0) {
									continue;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									continue fillSecond;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									continue fillThird;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									continue fillFirst;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							byte[] bytes = Arrays.copyOf(unpack(words, 1389501317240433072L), 25);
							return new String(bytes, 0, 25);
						}
					}
				}
			}
		}
	}

	/**
	 * Single-character suffix that closes the parse and range error messages. One word unpacks to
	 * 8 bytes, and only byte 0 is kept.
	 */
	private static String messageSuffix() {
		long[] words = new long[1];
		int state;
		// Runs once when flag is zero; a non-zero flag would repeat the same assignment.
		do {
			words[0] = 7468199616430235794L;
			try {
				state = flag;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (state != 0);
		byte[] bytes = unpack(words, 7468199616430235829L);
		do {
			bytes = Arrays.copyOf(bytes, 1);
			try {
				state = flag;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (state != 0);
		return new String(bytes, 0, 1);
	}

	/**
	 * Separator placed between min and max by toString and by the int constructor's error message.
	 * It is built like messageSuffix from one word with its own key, keeping only byte 0.
	 */
	private static String separator() {
		long[] words = new long[1];
		int state;
		do {
			words[0] = 6536660339937880100L;
			try {
				state = flag;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (state != 0);
		byte[] bytes = unpack(words, 6536660339937880154L);
		int next;
		do {
			bytes = Arrays.copyOf(bytes, 1);
			try {
				next = flag + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (next == 0);
		return new String(bytes, 0, 1);
	}

	/**
	 * When min is negative, throws IllegalArgumentException whose message is the negativeMinPrefix
	 * text followed by min; for example, min -4 ends the message with "-4". A min of 0 or above
	 * returns with no effect. The catch branches return without throwing.
	 */
	public void checkMinNonNegative() {
		if (this.min < 0) {
			StringBuilder builder = new StringBuilder();
			int state;
			do {
				builder = builder.append(negativeMinPrefix());
				int next;
				do {
					builder = builder.append(this.min);
					try {
						next = flag + 1;
					} catch (VirtualMachineError e) {
						e.printStackTrace();
						return;
					}
				} while (next == 0);
				try {
					state = flag;
				} catch (InternalError e) {
					e.printStackTrace();
					return;
				}
			} while (state != 0);
			throw new IllegalArgumentException(builder.toString());
		}
	}

	/**
	 * Reports whether min equals max. If they differ, the outer loop is skipped and low is forced
	 * to 0, giving false. If they are equal, low becomes 1 and high becomes flag + 1, which is 1
	 * for flag zero, so the first test inside returns (1 & 1) != 0, which is true.
	 */
	public boolean isPoint() {
		int low = this.min;
		int high = this.max;
		while (low == high) {
			Throwable error = null;
			int failed;
			try {
				low = 1;
				high = flag + 1;
				failed = 0;
			} catch (VirtualMachineError e) {
				error = e;
				failed = 1;
			}
			// Code past the first return runs only when high is zero (flag is -1) or after a
			// caught error. In those cases the answer comes from flag rather than from the bounds.
			while (true) {
				checked: {
					if (failed == 0) {
						try {
							try {
								if (high != 0) {
									return (low & 1) != 0;
								}
							} catch (VirtualMachineError e) {
								error = e;
								failed = 1;
								continue;
							}
							high = flag;
							break checked;
						} catch (InternalError e) {
							e.getCause().printStackTrace();
							try {
								if (flag + 1 != 0) {
									return flag != 0;
								}
							} catch (VirtualMachineError e1) {
								e1.printStackTrace();
								return flag != 0;
							}
						}
					} else {
						error.printStackTrace();
					}
					low = flag;
					high = 1;
					try {
						if (flag != 0) {
							failed = 0;
							continue;
						}
					} catch (InternalError e) {
						e.printStackTrace();
						return flag != 0;
					}
					try {
						if (flag + 1 == 0) {
							return (high & 1) != 0;
						}
					} catch (VirtualMachineError e) {
						e.printStackTrace();
						return flag != 0;
					}
					int state;
					try {
						state = flag;
					} catch (InternalError e) {
						e.printStackTrace();
						return (flag + 1 & 1) != 0;
					}
					if (state == 0) {
						try {
							if (flag == 0) {
								return (low + high & 1) != 0;
							}
						} catch (InternalError e) {
							e.printStackTrace();
							return flag != 0;
						}
						break;
					}
				}
				high++;
				return (high & 1) != 0;
			}
		}
		low = 0;
		return (low & 1) != 0;
	}

	// Splits each word XOR key into its eight bytes, lowest byte first.
	private static byte[] unpack(long[] words, long key) {
		// Output holds eight bytes per word, so callers truncate it to the length they need. Byte
		// i of word w lands at index w * 8 + i and holds bits 8i to 8i+7 of words[w] ^ key. For
		// example, for i = 1 the XOR result is shifted right by 8 and masked with 255.
		byte[] bytes = new byte[words.length * 8];
		int wordIndex = 0;
		while (wordIndex < words.length) {
			int byteIndex = 0;
			nextByte:
			while (byteIndex < 8) {
				// >> is an arithmetic shift, but masking with 255L after it discards the
				// sign-extended bits. Negative words, as in nullRandomMessage, therefore unpack
				// the same way as positive ones.
				bytes[wordIndex * 8 + byteIndex] = (byte)((int)((words[wordIndex] ^ key) >> 8 * byteIndex & 255L));
				while (true) {
					++byteIndex;
					while (true) {
						int next;
						try {
							next = flag + 1;
						} catch (VirtualMachineError e) {
							e.printStackTrace();
							return null;
						}
						// With flag zero, next is 1, so control goes back to the byteIndex < 8
						// test. After the eighth byte that test fails and the word loop advances.
						try {
							if (next != 0) {
								continue nextByte;
							}
							return null;
						} catch (InternalError e) {
							e.getCause().printStackTrace();
							try {
								if (flag != 0) {
									return null;
								}
							} catch (InternalError e1) {
								e1.printStackTrace();
								return null;
							}
							try {
								if (flag != 0) {
									break;
								}
							} catch (InternalError e1) {
								e1.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									return null;
								}
							} catch (VirtualMachineError e1) {
								e1.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									continue;
								}
							} catch (VirtualMachineError e1) {
								e1.printStackTrace();
								return null;
							}
							try {
								if (flag == 0) {
									return null;
								}
							} catch (InternalError e1) {
								e1.printStackTrace();
								return null;
							}
							return null;
						}
					}
				}
			}
			// Moves to the next word. With flag zero, the continue re-tests wordIndex, and the
			// filled array is returned once every word has been expanded.
			wordIndex++;
			int next;
			try {
				next = flag + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			try {
				if (next != 0) {
					continue;
				}
				return null;
			} catch (InternalError e) {
				e.getCause().printStackTrace();
				return null;
			}
		}
		return bytes;
	}

	/**
	 * Inclusive upper bound. It is Integer.MAX_VALUE when the range was parsed from text with
	 * nothing after the separator.
	 */
	public int getMax() {
		return this.max;
	}

	/**
	 * Rejects max < min with IllegalArgumentException. The message is invalidRangePrefix, min,
	 * separator, max and messageSuffix in that order, so (9, 3) shows 9 before 3. Equal bounds are
	 * accepted and make a single-value range. Errors caught during the flag checks become
	 * IllegalStateException.
	 */
	public IntRange(int min, int max) {
		while (true) {
			if (max < min) {
				StringBuilder builder = new StringBuilder();
				String part = invalidRangePrefix();
				// With flag zero each part is appended exactly once and control reaches the throw
				// without looping back.
				restart:
				while (true) {
					StringBuilder appended = builder.append(part);
					int value = min;
					while (true) {
						builder = appended.append(value);
						part = separator();
						while (true) {
							appended = builder.append(part);
							value = max;
							try {
								if (flag != 0) {
									break;
								}
							} catch (InternalError e) {
								e.printStackTrace();
								throw new IllegalStateException();
							}
							builder = appended.append(value);
							part = messageSuffix();
							try {
								if (flag + 1 == 0) {
									continue restart;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								throw new IllegalStateException();
							}
							try {
								if (flag + 1 == 0) {
									continue;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								throw new IllegalStateException();
							}
							throw new IllegalArgumentException(builder.append(part).toString());
						}
					}
				}
			}
			// Bounds are stored only after the order check passes. flag + 1 is 1 for flag zero, so
			// the constructor returns after one pass.
			this.min = min;
			while (true) {
				this.max = max;
				try {
					if (flag != 0) {
						break;
					}
				} catch (InternalError e) {
					e.printStackTrace();
					throw new IllegalStateException();
				}
				try {
					if (flag + 1 != 0) {
						return;
					}
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					throw new IllegalStateException();
				}
			}
		}
	}

	/**
	 * NullPointerException message for a null text argument, used by the String constructor and
	 * parseBound. Five words unpack to 40 bytes, cut to 34.
	 */
	private static String nullTextMessage() {
		long[] words = new long[5];
		fillFirst:
		while (true) {
			words[0] = 4826926085042223982L;
			fillSecond:
			while (true) {
				words[1] = 4662066457340094585L;
				fillThird:
				while (true) {
					words[2] = 5619560731134424950L;
					while (true) {
						words[3] = 6535563812203802221L;
						while (true) {
							words[4] = 3448874245137774196L;
							try {
								if (flag + 1 == 0) {
									break;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag != 0) {
									continue fillSecond;
								}
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									continue;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									continue fillFirst;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									continue fillThird;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							byte[] bytes = Arrays.copyOf(unpack(words, 3448874245137783320L), 34);
							return new String(bytes, 0, 34);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true exactly when min <= value <= max. A value below min skips the outer loop and
	 * reaches the final false. A value above max breaks out of both loops to the same false.
	 * Otherwise candidate becomes 1, and with flag zero (1 & 1) != 0 is returned. For the range
	 * 3..7, 2 and 8 give false while 3 and 7 give true.
	 */
	public boolean contains(int value) {
		int candidate = value;
		IntRange range = this;
		outer:
		while (candidate >= range.min) {
			candidate = value;
			while (true) {
				try {
					range = this;
					if (flag + 1 == 0) {
						continue outer;
					}
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					return flag != 0;
				}
				if (candidate > range.max) {
					break;
				}
				try {
					candidate = 1;
					if (flag + 1 != 0) {
						return (candidate & 1) != 0;
					}
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					candidate = flag;
					return (candidate + 1 & 1) != 0;
				}
				// Reached only when flag is -1 or after a caught error; these branches compute the
				// answer from flag instead of value.
				try {
					return (flag + 1 & 1) != 0;
				} catch (InternalError e) {
					e.getCause().printStackTrace();
					int state;
					try {
						state = flag;
					} catch (InternalError e1) {
						e1.printStackTrace();
						return (flag + 1 & 1) != 0;
					}
					if (state == 0) {
						candidate = flag + 1;
						try {
							if (flag + 1 == 0) {
								continue;
							}
						} catch (VirtualMachineError e1) {
							e1.printStackTrace();
							return flag != 0;
						}
						try {
							if (flag != 0) {
								return (candidate + 1 & 1) != 0;
							}
						} catch (InternalError e1) {
							e1.printStackTrace();
							return flag != 0;
						}
						try {
							if (flag + 1 != 0) {
								return (candidate & 1) != 0;
							}
						} catch (VirtualMachineError e1) {
							e1.printStackTrace();
							return flag != 0;
						}
						return (candidate & 1) != 0;
					}
				}
				candidate = flag;
				return (candidate + 1 & 1) != 0;
			}
			break;
		}
		candidate = 0;
		return (candidate & 1) != 0;
	}

	/**
	 * NullPointerException message for a null Random in nextValue. Five negative words unpack to
	 * 40 bytes, cut to 37.
	 */
	private static String nullRandomMessage() {
		long[] words = new long[5];
		fillFirst:
		while (true) {
			words[0] = -4088634772419861942L;
			fillSecond:
			while (true) {
				words[1] = -3889062464190815413L;
				fillThird:
				while (true) {
					words[2] = -4461023151373177576L;
					while (true) {
						words[3] = -2518904940800842924L;
						while (true) {
							words[4] = -5881088318996632296L;
							try {
								if (flag + 1 == 0) {
									continue fillFirst;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									continue fillSecond;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									break;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag + 1 == 0) {
									continue fillThird;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag != 0) {
									continue;
								}
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							byte[] bytes = Arrays.copyOf(unpack(words, -5881088439986371784L), 37);
							return new String(bytes, 0, 37);
						}
					}
				}
			}
		}
	}

	/**
	 * Parses number as an int. On NumberFormatException it throws IllegalArgumentException whose
	 * message is invalidTextPrefix, the whole text and messageSuffix, so the full input is shown
	 * even when only one side is bad, as with text "3~x" and number "x". text is used only for the
	 * null check and the message. Integer.parseInt accepts a leading sign but not spaces, so "-4"
	 * parses while " 4" fails.
	 */
	private static int parseBound(@NonNull String text, String number) {
		if (text == null) {
			throw new NullPointerException(nullTextMessage());
		}
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			StringBuilder builder = new StringBuilder();
			restart:
			while (true) {
				String part = invalidTextPrefix();
				appendPrefix:
				while (true) {
					builder = builder.append(part);
					appendText:
					while (true) {
						part = text;
						while (true) {
							builder = builder.append(part);
							while (true) {
								part = messageSuffix();
								// The flag + N values returned from these catch blocks become the
								// result only after an error is caught. With flag zero every check
								// falls through to the throw.
								try {
									if (flag + 1 == 0) {
										continue appendPrefix;
									}
								} catch (VirtualMachineError e1) {
									e1.printStackTrace();
									return flag + 2;
								}
								try {
									if (flag + 1 == 0) {
										break;
									}
								} catch (VirtualMachineError e1) {
									e1.printStackTrace();
									return flag + 10;
								}
								builder = builder.append(part);
								try {
									if (flag + 1 == 0) {
										continue appendText;
									}
								} catch (VirtualMachineError e1) {
									e1.printStackTrace();
									return flag + 14;
								}
								try {
									if (flag != 0) {
										continue;
									}
								} catch (InternalError e1) {
									e1.printStackTrace();
									return flag + 10;
								}
								try {
									if (flag != 0) {
										continue restart;
									}
								} catch (InternalError e1) {
									e1.printStackTrace();
									return flag + 14;
								}
								throw new IllegalArgumentException(builder.toString());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Message prefix for max below min, used by both constructors. index and value fill words[0]
	 * and then words[1], and the 16 unpacked bytes are cut to 12.
	 */
	private static String invalidRangePrefix() {
		long[] words = new long[2];
		restart:
		while (true) {
			resetIndex:
			while (true) {
				int index = 0;
				resetValue:
				while (true) {
					long value = 7206119973414946685L;
					while (true) {
						words[index] = value;
						while (true) {
							try {
								if (flag != 0) {
									continue resetIndex;
								}
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							index = 1;
							try {
								if (flag + 1 == 0) {
									continue resetValue;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							value = 825040332688101988L;
							try {
								if (flag + 1 == 0) {
									break;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							words[index] = value;
							try {
								if (flag + 1 == 0) {
									continue;
								}
							} catch (VirtualMachineError e) {
								e.printStackTrace();
								return null;
							}
							try {
								if (flag != 0) {
									continue restart;
								}
							} catch (InternalError e) {
								e.printStackTrace();
								return null;
							}
							byte[] bytes = Arrays.copyOf(unpack(words, 825040332165916681L), 12);
							return new String(bytes, 0, 12);
						}
					}
				}
			}
		}
	}

	// Accepts a single number, or "min~max" where an empty max means Integer.MAX_VALUE.
	public IntRange(@NonNull String text) throws IllegalArgumentException {
		// A null text throws NullPointerException with the nullTextMessage text before any
		// parsing.
		if (text == null) {
			throw new NullPointerException(nullTextMessage());
		}
		// 126 is the character code of '~'. Only its first occurrence splits the text, so "1~2~3"
		// leaves "2~3" as the max text, which parseInt then rejects.
		int separatorIndex = text.indexOf(126);
		if (separatorIndex == -1) {
			// Without a separator, the single parsed value becomes both bounds; "7" gives 7..7,
			// for which isPoint is true.
			this.min = this.max = parseBound(text, text);
			try {
				if (flag + 1 != 0) {
					return;
				}
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				throw new IllegalStateException();
			}
			throw new IllegalStateException();
		}
		// A leading separator, as in "~5", leaves no min and is rejected with the invalid-text
		// message.
		if (separatorIndex == 0) {
			throw new IllegalArgumentException(invalidTextPrefix() + text + messageSuffix());
		}
		String minText = text.substring(0, separatorIndex);
		String maxText = text.substring(separatorIndex + 1, text.length());
		while (true) {
			this.min = parseBound(text, minText);
			while (true) {
				parsed: {
					// An empty max text, as in "5~", sets the upper bound to Integer.MAX_VALUE.
					// The order check below cannot fail then, since no int exceeds that bound.
					if (maxText.isEmpty()) {
						this.max = Integer.MAX_VALUE;
						try {
							if (flag + 1 != 0) {
								break parsed;
							}
						} catch (VirtualMachineError e) {
							e.printStackTrace();
							throw new IllegalStateException();
						}
						throw new IllegalStateException();
					}
					try {
						if (flag + 1 == 0) {
							break;
						}
					} catch (VirtualMachineError e) {
						e.printStackTrace();
						throw new IllegalStateException();
					}
					this.max = parseBound(text, maxText);
				}
				// Runs after both bounds are parsed, so "9~3" is rejected with invalidRangePrefix,
				// the whole text and messageSuffix. Unlike the int constructor, the message quotes
				// the text rather than min and max separately.
				if (this.max < this.min) {
					throw new IllegalArgumentException(invalidRangePrefix() + text + messageSuffix());
				}
				return;
			}
		}
	}

	/**
	 * Draws an int from min to max inclusive, with every value equally likely. A null Random
	 * throws NullPointerException with the nullRandomMessage text.
	 */
	public int nextValue(@NonNull Random random) {
		if (random == null) {
			throw new NullPointerException(nullRandomMessage());
		}
		// span becomes max - min + 1 in int arithmetic over the steps below. Min Integer.MIN_VALUE
		// with max Integer.MAX_VALUE wraps to -1 and then to span 0. Min 0 with max
		// Integer.MAX_VALUE gives span Integer.MIN_VALUE. Both cases take the long branch.
		int span = this.max;
		restart:
		while (true) {
			int offset = this.min;
			while (true) {
				span -= offset;
				while (true) {
					offset = 1;
					try {
						// With flag zero the three checks fall through once, and offset 1 has been
						// added to span by the time the draw happens.
						if (flag + 1 == 0) {
							break;
						}
					} catch (VirtualMachineError e) {
						e.printStackTrace();
						return flag + 1;
					}
					span += offset;
					try {
						if (flag + 1 == 0) {
							continue;
						}
					} catch (VirtualMachineError e) {
						e.printStackTrace();
						return flag + 6;
					}
					try {
						if (flag + 1 == 0) {
							continue restart;
						}
					} catch (VirtualMachineError e) {
						e.printStackTrace();
						return flag + 5;
					}
					// span is max - min + 1. For example, min 3 and max 7 give span 5, nextInt(5)
					// yields 0..4, and adding min gives 3..7. When the true width exceeds
					// Integer.MAX_VALUE the int sum wraps to zero or below, so the offset is drawn
					// as a long over the true width; adding min then wraps back into min..max.
					int result = span > 0 ? random.nextInt(span) : (int) random.nextLong((long) this.max - this.min + 1);
					int next;
					do {
						result += this.min;
						try {
							next = flag + 1;
						} catch (VirtualMachineError e) {
							e.printStackTrace();
							return flag + 7;
						}
					} while (next == 0);
					return result;
				}
			}
		}
	}

	/**
	 * Inclusive lower bound. It may be negative; checkMinNonNegative is the check that rejects
	 * that case.
	 */
	public int getMin() {
		return this.min;
	}
}

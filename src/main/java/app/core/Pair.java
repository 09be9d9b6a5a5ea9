package app.core;

/**
 * A tuple of <b>two</b> objects.
 *
 * @param <K>
 *            the key
 * @param <V>
 *            the value
 */
public final class Pair<K, V> {
	/** The first object of type {@code K}. */
	private K key;

	public K key() {
		return key;
	}

	/** The second object of type {@code V}. */
	private V value;

	public V value() {
		return value;
	}

	/**
	 * Constructs a tuple from the given pair of objects.
	 *
	 * @param key
	 *            the first object
	 * @param value
	 *            the second object
	 */
	@SuppressWarnings("unchecked")
	public Pair(final K key, final V value) {
		super();
		outer: while (true) {
			middle: while (true) {
				Object current = key;
				while (true) {
					// The key is stored first; the unchecked casts only restore the types passed
					// in.
					this.key = (K) current;
					while (true) {
						try {
							if (0 == state + 1)
								continue middle;
						} catch (final VirtualMachineError ex1) {
							ex1.printStackTrace();
							throw new IllegalStateException();
						}
						try {
							current = value;
							if (0 != state)
								break;
						} catch (final InternalError ex2) {
							ex2.printStackTrace();
							throw new IllegalStateException();
						}
						// With state at 0 the value is stored and the constructor returns; both
						// fields may be null.
						this.value = (V) current;
						try {
							if (0 != state)
								continue;
						} catch (final InternalError ex3) {
							ex3.printStackTrace();
							throw new IllegalStateException();
						}
						try {
							if (0 != state + 1)
								return;
						} catch (final VirtualMachineError ex4) {
							ex4.printStackTrace();
							throw new IllegalStateException();
						}
						// Never reached with state at 0, since the check above returns.
						continue outer;
					}
				}
			}
		}
	}

	/** Checked throughout the control flow. */
	public static int state;

	/**
	 * Constructs a new {@link Pair} whose types are inferred from the given
	 * arguments.
	 *
	 * @param <K>
	 *            the type of the key
	 * @param <V>
	 *            the type of the value
	 * @param key
	 *            the first object of the tuple
	 * @param value
	 *            the second object of the tuple
	 * @return the tuple with the first object whose type is {@code K} and the
	 *         second object whose type is {@code V}
	 */
	public static <K, V> Pair<K, V> of(final K key, final V value) {
		// Lets the compiler infer K and V from the arguments.
		return new Pair<>(key, value);
	}
}

package app.core;

import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import lombok.NonNull;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

/**
 * Defines the common parts for caches.
 *
 * @param <K>
 * 		the type of keys kept in the cache
 * @param <V>
 * 		the type of values kept in the cache
 */
@Deprecated
public abstract class AbstractCache<K, V> {
    protected final Owner<K> store;
    protected final Class<V> valueType;

    public AbstractCache(Class<?> type, @NonNull Owner<K> store) {
        if (store == null)
            throw new NullPointerException(decodeMessageB());
        // Unchecked cast; type is never checked against V.
        this.valueType = (Class<V>) type;
        this.store = store;
    }

    public void forEach(@NonNull BiConsumer<K, V> action) {
        if (action == null)
            throw new NullPointerException(decodeMessageA());
        forEach(action, false);
    }

    public void forEachStrict(@NonNull BiConsumer<K, V> action) {
        if (action == null)
            throw new NullPointerException(decodeMessageA());
        forEach(action, true);
    }

    // Without allowsErrors every entry is loaded and entries without a value are skipped;
    // with it, missing, invalid or unloadable entries throw.
    private void forEach(BiConsumer<K, V> action, boolean allowsErrors) {
        store.forEachEntry((key, ref) -> {
            // && binds tighter than ||, so with allowsErrors false this branch is always taken and
            // loadValue is called whatever ref holds.
            if (ref != null && (!isValueChecked() || isValid(ref)) || !allowsErrors) {
                V value = loadValue(ref);
                if (value != null) {
                    action.accept(key, value);
                } else if (allowsErrors) {
                    throw newException(key, ref);
                }
                // This return only ends the lambda for this entry, so iteration continues with the
                // next key.
                return;
            }
            throw newException(key, ref);
        });
    }

    public boolean containsKey(@NonNull K key) {
        if (key == null)
            throw new NullPointerException(decodeMessageD());
        Object ref = store.lookup(key);
        // Unlike the getters, this calls isValid even when isValueChecked is false.
        return ref != null && isValid(ref);
    }

    /**
     * Checks whether a stored entry should be validated before its value is loaded.
     *
     * @return whether to check a stored entry before loading its value
     */
    protected boolean isValueChecked() {
        return false;
    }

    public boolean hasStore(Owner<?> repo) {
        // Compares by reference identity, not equals.
        return store == repo;
    }

    // getters

    @Nullable
    public V get(@NonNull K key) {
        if (key == null)
            throw new NullPointerException(decodeMessageD());
        return getOrDefault(key, null);
    }

    @NonNull
    public V getUnchecked(@NonNull K key) {
        if (key == null)
            throw new NullPointerException(decodeMessageD());
        return getOrThrow(key, this::newException);
    }

    protected RuntimeException newException(Object key, Object ref) {
        String text = store.getContext().getMessageFormatter().buildTitle(store, valueType, key, ref);
        return store.getContext().getExceptionFactory().create(text);
    }

    /**
     * A non-null default guarantees a non-null result, since every miss returns defVal.
     */
    @Contract("_, !null -> !null")
    @Nullable
    public V getOrDefault(@NonNull K key, @Nullable V defVal) {
        if (key == null)
            throw new NullPointerException(decodeMessageD());
        Object ref = store.lookup(key);
        if (ref == null) return defVal;
        if (isValueChecked() && !isValid(ref)) {
            return defVal;
        }
        V val = loadValue(ref);
        if (val == null) {
            return defVal;
        }
        return val;
    }

    @NonNull
    public V getOrThrow(@NonNull K key, @NonNull BiFunction<K, Object, RuntimeException> exceptionProvider) {
        if (key == null)
            throw new NullPointerException(decodeMessageD());
        if (exceptionProvider == null)
            throw new NullPointerException(decodeMessageC());
        Object ref = store.lookup(key);
        // The provider gets a null ref only when nothing is stored under the key.
        if (ref == null) throw exceptionProvider.apply(key, null);
        if (isValueChecked() && !isValid(ref)) {
            throw exceptionProvider.apply(key, ref);
        }
        V val = loadValue(ref);
        if (val == null) throw exceptionProvider.apply(key, ref);
        return val;
    }

    public boolean consumeIfPresent(@NonNull K key, @NonNull Consumer<V> consumer) {
        if (key == null)
            throw new NullPointerException(decodeMessageD());
        if (consumer == null)
            throw new NullPointerException(decodeMessageA());
        V val = get(key);
        // A stored entry whose value loads as null counts as absent, and the consumer is not
        // called.
        if (val == null) return false;
        consumer.accept(val);
        return true;
    }

    /**
     * This method is automatically called if an entry should get returned as present by the cache.
     *
     * @param val
     * 		to uncover
     *
     * @return actual present value, {@code null} if undefined
     */
    @Nullable
    protected abstract V loadValue(@NonNull Object val);

    /**
     * This method is automatically called if a cache value should be returned as valid.
     *
     * @param storedValue
     * 		from the internal value store
     *
     * @return whether the cached value may is still valid
     */
    protected boolean isValid(Object storedValue) {
        // With isValueChecked true, this default makes a lookup call loadValue twice, once here
        // and once to return the value.
        return loadValue(storedValue) != null;
    }

    private static String decodeMessageC() {
        final long[] ks = {
            -2538902265331432418L,
            -7366433763143630310L,
            -2912097501236668650L,
            -7360519168449095660L,
            -2912085356059147495L,
            -5064787454286734834L,
        };
        // Six longs unpack to 48 bytes, which are truncated to 43 and decoded with the platform
        // default charset.
        return new String(Arrays.copyOf(unpackBytes(ks, -5064787454292248965L), 43));
    }

    private static String decodeMessageB() {
        final long[] ks = {
            -79901346980128544L,
            -5713045508668614423L,
            -73421602712872981L,
            -5713035562748965658L,
            -2407372988456069647L,
        };
        return new String(Arrays.copyOf(unpackBytes(ks, -2407372988453684860L), 35));
    }

    private static String decodeMessageD() {
        final long[] ks = {
            4963848672687443634L,
            5092851119559170488L,
            5468281529258149559L,
            6678118115576733612L,
            3009338553297356725L,
        };
        return new String(Arrays.copyOf(unpackBytes(ks, 3009338553297349593L), 34));
    }

    private static String decodeMessageA() {
        final long[] ks = {
            296266062572960450L,
            292043917454815873L,
            95283020682379204L,
            5695813735959640020L,
            8003883336787699912L,
        };
        return new String(Arrays.copyOf(unpackBytes(ks, 8034400880592051105L), 39));
    }

    private static byte[] unpackBytes(long[] keys, long blockKey) {
        // Output is always a whole number of longs, for example 5 longs give 40 bytes, so callers
        // cut it to the exact message length.
        final byte[] bb = new byte[8 * keys.length];
        for (int i = 0; i < keys.length; ++i) {
            for (int j = 0; j < 8; ++j) {
                // Byte j of each XOR-ed long goes to index 8*i+j, lowest byte first; the 0xFF mask
                // discards sign extension from the arithmetic shift.
                bb[8 * i + j] = (byte)(((keys[i] ^ blockKey) >> (8 * j)) & 0xFF);
            }
        }
        return bb;
    }

    public static int count;
}

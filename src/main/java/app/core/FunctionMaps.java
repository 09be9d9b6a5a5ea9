/*
 * Builds Function objects that act as small read-only lookup tables or caches: a shared function
 * that returns null for every key, a memoizing wrapper that keeps each computed result in a
 * HashMap, and of overloads that map fixed keys to values and return null for any other key. The
 * one- to three-pair forms compare the input against the keys directly, using precomputed hashes.
 * The four- and five-pair forms and the array form copy the pairs into a HashMap that the returned
 * function reads. Message texts for the exceptions and for the main printer are rebuilt at run
 * time by unpackBytes from long arrays.
 */
package app.core;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import lombok.NonNull;

import org.jetbrains.annotations.Contract;

/**
 * Various ways to map some key via function.
 */
@Deprecated
public class FunctionMaps {

    /**
     * Returns the same shared instance as getEmptyFunction, so every call gives one object
     * whatever K and V are.
     */
    @Contract(pure = true)
    public static <K, V> Function<K, V> empty() {
        return getEmptyFunction();
    }

    // Shared function that maps every key to null.
    @SuppressWarnings("unchecked")
    public static final Function<Object, Object> emptyFunction = key -> null;

    @Contract(pure = true)
    @SuppressWarnings("unchecked")
    public static <K, V> Function<K, V> getEmptyFunction() {
        // The unchecked cast cannot fail when apply is used, because the shared function returns
        // null for every key and null fits any V.
        return (Function<K, V>) emptyFunction;
    }

    // Caches each result of the given function by its key.
    @NonNull
    @Contract(pure = true)
    public static <K, V> Function<K, V> memoize(@NonNull final Function<K, V> function) {
        // A null function is rejected at once with a NullPointerException whose message comes from
        // decodeText35.
        if (function == null)
            throw new NullPointerException(decodeText35());
        // Each call creates its own cache, held only by the returned lambda, so separately
        // memoized functions never share results.
        final Map<K, V> cache = new HashMap<K, V>();
        // computeIfAbsent calls the wrapped function only when the key has no entry; if the
        // function returns null nothing is stored, so that key is computed again on every call.
        return key -> cache.computeIfAbsent(key, function);
    }

    @NonNull
    @Contract(pure = true)
    public static <K, V> Function<K, V> of(final K key, final V value) {
        return new Function<K, V>() {
            @Override public V apply(final K input) {
                // Objects.equals lets a null key match a null input; any other input yields null,
                // which is the same result as a key whose value is null.
                return (Objects.equals(input, key) ? value : null);
            }
        };
    }

    /**
     * Gives null a hash of 0 so the fixed-size forms can precompute and compare hashes for null
     * keys without a NullPointerException.
     */
    private static int hashOf(Object key) {
        return key == null ? 0 : key.hashCode();
    }

    @NonNull
    @Contract(pure = true)
    public static <K, V> Function<K, V> of(final K key0, final V value0, final K key1, final V value1) {
        // Hashes are computed once here, so each apply compares ints first and calls equals only
        // when the hashes match.
        final int hash0 = hashOf(key0),
                  hash1 = hashOf(key1);
        return new Function<K, V>() {
            @Override public V apply(final K key) {
                V result;
                int hash = hashOf(key);
                // Keys are checked in argument order, so the first matching key wins: of("a", 1,
                // "a", 2).apply("a") returns 1.
                if (hash == hash0 && Objects.equals(key, key0))
                    result = value0;
                else if (hash == hash1 && Objects.equals(key, key1))
                    result = value1;
                else result = null;
                return result;
            }
        };
    }

    @NonNull
    @Contract(pure = true)
    public static <K, V> Function<K, V> of(final K key0, final V value0, final K key1, final V value1, final K key2, final V value2) {
        final int hash0 = hashOf(key0),
                  hash1 = hashOf(key1),
                  hash2 = hashOf(key2);
        return new Function<K, V>() {
            @Override public V apply(final K key) {
                V result;
                int hash = hashOf(key);
                // As in the two-pair form, the earliest matching key wins and an input that
                // matches no key falls through to null.
                if (hash == hash0 && Objects.equals(key, key0))
                    result = value0;
                else if (hash == hash1 && Objects.equals(key, key1))
                    result = value1;
                else if (hash == hash2 && Objects.equals(key, key2))
                    result = value2;
                else result = null;
                return result;
            }
        };
    }

    @NonNull
    @Contract(pure = true)
    public static <K, V> Function<K, V> of(final K key0, final V value0, final K key1, final V value1, final K key2, final V value2, final K key3, final V value3) {
        // Capacity 6 is ceil(4 / 0.75), which holds four entries at the default load factor
        // without a resize.
        Map<K, V> map = new HashMap<K, V>(6);
        // A later put replaces an earlier one, so with duplicate keys the last value wins, unlike
        // in the two- and three-pair forms.
        map.put(key0, value0);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        final Map<K, V> FINAL_ENTRIES_VIEW = map;
        return new Function<K, V>() {
            // get returns null both for a missing key and for a key stored with a null value;
            // HashMap accepts one null key.
            @Override public V apply(K given) { return FINAL_ENTRIES_VIEW.get(given); }
        };
    }

    @NonNull
    @Contract(pure = true)
    public static <K, V> Function<K, V> of(final K key0, final V value0, final K key1, final V value1, final K key2, final V value2, final K key3, final V value3, final K key4, final V value4) {
        // Capacity 7 is ceil(5 / 0.75); the same last-value-wins rule applies to duplicate keys.
        Map<K,V> map = new HashMap<K, V>(7);
        map.put(key0, value0);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        final Map<K,V> FINAL_ENTRIES_VIEW = map;
        return new Function<K, V>() {
            @Override public V apply(final K given) { return FINAL_ENTRIES_VIEW.get(given); }
        };
    }

    // Alternating keys and values; 2, 4 and 6 arguments use the fixed-size forms.
    @SuppressWarnings("unchecked")
    public static <K, V> Function<K, V> of(final Object... keysAndValues) {
        final int length = keysAndValues.length;
        switch (length) {
            // No arguments gives the shared empty function rather than a new map.
            case 0: return getEmptyFunction();
            // Lengths 2, 4 and 6 are handed to the one-, two- and three-pair forms, so for those
            // lengths the first value wins on duplicate keys. An array of 8 or 10 elements takes
            // the general map path below.
            case 2: return of(
                    (K) keysAndValues[0], (V) keysAndValues[1]
            );
            case 4: return of(
                    (K) keysAndValues[0], (V) keysAndValues[1],
                    (K) keysAndValues[2], (V) keysAndValues[3]
            );
            case 6: return of(
                    (K) keysAndValues[0], (V) keysAndValues[1],
                    (K) keysAndValues[2], (V) keysAndValues[3],
                    (K) keysAndValues[4], (V) keysAndValues[5]
            );
        }
        // Odd lengths are rejected only after the switch. For 7 arguments, the message is the text
        // from decodeText34 followed by 7.
        if (length % 2 != 0)
            throw new IllegalArgumentException(decodeText34() + length);
        // length/2 is integer division done before the division by 0.75: for 10 arguments, 5 /
        // 0.75 = 6.67, rounded up to 7.
        final Map<K,V> entries = new HashMap<K, V>((int) Math.ceil(length/2 / 0.75));
        // The inner ++i reads the value and the loop's ++i moves on to the next key, so i visits
        // 0, 2, 4 and so on.
        for (int i=0; i<length; ++i)
            entries.put(
                    (K) keysAndValues[i],
                    (V) keysAndValues[++i]
            );
        return new Function<K, V>() {
            @Override public V apply(final K given) { return entries.get(given); }
        };
    }

    // Prints generated text for 3 to 5 entries.
    public static void main(String[] args) {
        // For each entry count from 3 to limit, prints a text built from decoded pieces and the
        // index of each entry.
        int limit = 5;
        for (int i=3; i<=limit; ++i) {
            System.out.print(decodeText78());
            for (int j = 0; j < i; ++j) {
                System.out.print(decodeText3A() + j + decodeText5() + j);
                // The separator is printed only between pieces, never after the last one.
                if (j < i - 1)
                    System.out.print(decodeText2());
            }
            // Uses the same capacity rule as the fixed forms: 3 gives 4, 4 gives 6 and 5 gives 7.
            int capacity = (int) Math.ceil(i / 0.75);
            System.out.print(decodeText36() + capacity + decodeText3B());
            for (int j = 0; j < i; ++j)
                System.out.print(decodeText11()+ j + decodeText3C() + j + decodeText3B());
            System.out.print(decodeText21());
        }
    }

    /**
     * Each decodeText method keeps only the first N bytes of the unpacked array and builds a
     * String from them with the platform default charset.
     */
    private static String decodeText78() {
        long[] dummy = new long[10];
        dummy[0] = -6506495453491789231L;
        dummy[1] = -8603265544419017195L;
        dummy[2] = -2040299978092190412L;
        dummy[3] = -4613027715516858837L;
        dummy[4] = -4707651867868201431L;
        dummy[5] = -6147565516902963399L;
        dummy[6] = -1443599773603667409L;
        dummy[7] = -4631836841332984563L;
        dummy[8] = -7063004515266862030L;
        dummy[9] = -3757357873877046427L;
        byte[] bytes = Arrays.copyOf(unpackBytes(dummy, -3757402198487102629L), 78);
        return new String(bytes, 0, 78);
    }

    /**
     * XORs each long with messCode and stores its eight bytes lowest first, so the result is
     * always eight times longs.length bytes long.
     */
    private static byte[] unpackBytes(long[] longs, long messCode) {
        byte[] rotated = new byte[longs.length * 8];
        for (int i=0; i<longs.length; ++i) {
            // XOR each long with the key and split it into bytes, lowest first
            for (int j=0; j<8; ++j)
                rotated[i*8 + j] = (byte) (((longs[i] ^ messCode)
                        >> Byte.SIZE*j) & 255);
        }
        return rotated;
    }

    /**
     * main prints this text between the two uses of each index j in its first inner loop.
     */
    private static String decodeText5() {
        long[] dummy = new long[1];
        dummy[0] = 3414920154541363212L;
        byte[] bytes = Arrays.copyOf(unpackBytes(dummy, 3414920112125554720L), 5);
        return new String(bytes, 0, 5);
    }

    private static String decodeText21() {
        long[] dummy = new long[3];
        dummy[0] = 4138891506612746707L;
        dummy[1] = 3631313808818691578L;
        dummy[2] = 6269642814920887214L;
        byte[] bytes = Arrays.copyOf(unpackBytes(dummy, 6269642424196968666L), 21);
        return new String(bytes, 0, 21);
    }

    private static String decodeText11() {
        long[] dummy = new long[2];
        dummy[0] = 4586902990914999228L;
        dummy[1] = 5393022653402215105L;
        byte[] bytes = Arrays.copyOf(unpackBytes(dummy, 5393022653403978421L), 11);
        return new String(bytes, 0, 11);
    }

    private static String decodeText3A() {
        long[] dummy = new long[1];
        dummy[0] = -6989513241513901260L;
        byte[] bytes = Arrays.copyOf(unpackBytes(dummy, -6989513241512123521L), 3);
        return new String(bytes, 0, 3);
    }

    private static String decodeText3B() {
        long[] dummy = new long[1];
        dummy[0] = -3249341026773239639L;
        byte[] bytes = Arrays.copyOf(unpackBytes(dummy, -3249341026772860032L), 3);
        return new String(bytes, 0, 3);
    }

    private static String decodeText3C() {
        long[] dummy = new long[1];
        dummy[0] = 5414293242432379688L;
        byte[] bytes = Arrays.copyOf(unpackBytes(dummy, 5414293242425178884L), 3);
        return new String(bytes, 0, 3);
    }

    /**
     * main prints this text just before the capacity value.
     */
    private static String decodeText36() {
        long[] dummy = new long[5];
        dummy[0] = -2891624012513225863L;
        dummy[1] = -7589202612925706464L;
        dummy[2] = -3171155963635592643L;
        dummy[3] = -2891730709584817369L;
        dummy[4] = -5290627512937885920L;
        byte[] bytes = Arrays.copyOf(unpackBytes(dummy, -5290627512268491952L), 36);
        return new String(bytes, 0, 36);
    }

    /**
     * Supplies the text that precedes the length in the odd-length exception of of(Object...).
     */
    private static String decodeText34() {
        long[] dummy = new long[5];
        dummy[0] = -8723681887296477278L;
        dummy[1] = -5339296938336244056L;
        dummy[2] = -1083037738520664665L;
        dummy[3] = -4688711551926784601L;
        dummy[4] = -3419586945996135693L;
        byte[] bytes = Arrays.copyOf(unpackBytes(dummy, -3419586945996143927L), 34);
        return new String(bytes, 0, 34);
    }

    /**
     * Supplies the NullPointerException message that memoize throws.
     */
    private static String decodeText35() {
        long[] dummy = new long[5];
        dummy[0] = -3380586832580306852L;
        dummy[1] = -6969686101708764073L;
        dummy[2] = -3383686033681743019L;
        dummy[3] = -6969702612821469096L;
        dummy[4] = -1051917000488386225L;
        byte[] bytes = Arrays.copyOf(unpackBytes(dummy, -1051917000485475014L), 35);
        return new String(bytes, 0, 35);
    }

    /**
     * Supplies the separator that main prints between entries.
     */
    private static String decodeText2() {
        long[] dummy = new long[1];
        dummy[0] = 980767135922164785L;
        byte[] bytes = Arrays.copyOf(unpackBytes(dummy, 980767135922172957L), 2);
        return new String(bytes, 0, 2);
    }
}

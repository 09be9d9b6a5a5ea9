package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

/**
 * A mapping from case-insensitive keys to one or more values.
 */
@Deprecated
public final class CaseInsensitiveMultimap {
    @AllArgsConstructor
    @EqualsAndHashCode
    @Deprecated
    private static final class Bucket {
        public final String key;
        public final List<String> values;
    }

    /**
     * Keyed by the lower-cased name; each bucket keeps the name's spelling from its first
     * insertion along with its values.
     */
    private final Map<String, Bucket> map;

    @FunctionalInterface
    public interface ThrowingBiConsumer<T, U, E extends Throwable> {
        void accept(T t, U u) throws E;
    }

    /**
     * Starts with an insertion-ordered map, so keys() and forEach() yield names in the order they
     * were first added.
     */
    protected CaseInsensitiveMultimap() {
        this(new LinkedHashMap<>());
    }

    /**
     * The given map is kept as is, not copied, so later changes made through it are visible here.
     */
    protected CaseInsensitiveMultimap(@NonNull final Map<String, Bucket> map) {
        if(map == null)
            throw new NullPointerException(decodeTextA());
        this.map = map;
    }
    /**
     * Removes all mappings.
     */
    public void clear() {
        map.clear();
    }
    /**
     * Removes all mappings for the specified name.
     */
    public void remove(@NonNull final String name) {
        if(name == null)
            throw new NullPointerException(decodeTextC());
        // Every lookup lower-cases the name the same way as insertion, so "Host" and "HOST"
        // address the same bucket.
        map.remove(name.toLowerCase());
    }
    /**
     * Returns true if this map is empty.
     */
    public boolean isEmpty() {
        return map.isEmpty();
    }
    /**
     * Returns true if this map has a mapping for the specified name.
     */
    public boolean containsKey(@NonNull final String name) {
        if(name == null)
            throw new NullPointerException(decodeTextC());
        return map.containsKey(name.toLowerCase());
    }
    /**
     * Returns the size of the set of keys.
     */
    public int size() {
        return map.size();
    }
    /**
     * Returns the names, as first added, in an unmodifiable set.
     */
    public Set<String> keys() {
        final Set<String> keys = new LinkedHashSet<>();
        for(final Bucket bucket : map.values())
            keys.add(bucket.key);
        return Collections.unmodifiableSet(keys);
    }
    /**
     * Returns the list of mapped values for the given key.
     * The returned list will not be {@code null} and
     * is unmodifiable.
     */
    public List<String> get(@NonNull final String name) {
        if(name == null)
            throw new NullPointerException(decodeTextC());
        final Bucket bucket = map.get(name.toLowerCase());
        // A missing key yields an empty list, so callers cannot tell it apart from a key whose
        // values were all removed; lookup() returns null in that case instead.
        return bucket == null ? Collections.emptyList() :
            Collections.unmodifiableList(bucket.values);
    }
    /**
     * Returns the first item in the list of mapped values
     * for the given key. If the key has no mapped values,
     * an {@link IllegalArgumentException} is thrown.
     */
    public String getFirst(@NonNull final String name) {
        if(name == null)
            throw new NullPointerException(decodeTextC());
        // get() never returns null, so emptiness is the only case to check before taking the first
        // element.
        final List<String> values = get(name);
        if(values.isEmpty())
            throw new IllegalArgumentException(new StringBuilder().
                append(decodeTextB()).append(name).toString()
            );
        return values.get(0);
    }
    /**
     * Returns the first item in the list of mapped values
     * for the given key. If the key has no mapped values,
     * {@code null} is returned.
     */
    public String getFirstOrNull(@NonNull final String name) {
        if(name == null)
            throw new NullPointerException(decodeTextC());
        final List<String> values = get(name);
        return values.isEmpty() ? null :
            values.get(0);
    }
    /**
     * Returns the single mapped value for the given key.
     * If the given key is not mapped to a single value,
     * {@code null} is returned.
     */
    public String getSingle(@NonNull final String name) {
        if(name == null)
            throw new NullPointerException(decodeTextC());
        final List<String> values = get(name);
        // Returns null both when the key is absent and when it has two or more values.
        return values.size() != 1 ? null :
            values.get(0);
    }
    /**
     * Returns a readonly list that contains all values
     * for the given key, or {@code null} if the given
     * key is not mapped. The returned list is
     * backed by the multimap.
     */
    public List<String> lookup(@NonNull final String name) {
        if(name == null)
            throw new NullPointerException(decodeTextC());
        final Bucket bucket = map.get(name.toLowerCase());
        return bucket == null ? null :
            Collections.unmodifiableList(bucket.values);
    }
    /**
     * Replaces all values mapped to the name with the given value.
     */
    public void add(@NonNull final String name, @NonNull final String value) {
        if(name == null)
            throw new NullPointerException(decodeTextC());
        if(value == null)
            throw new NullPointerException(decodeTextE());
        // A new bucket stores the name as spelled in this call; later calls with other casing
        // reuse it and leave the stored spelling unchanged.
        final Bucket bucket = map.computeIfAbsent(name.toLowerCase(),
            k -> new Bucket(name, new ArrayList<>(1))
        );
        // Clearing before adding makes add() replace rather than append: after put("A","1"),
        // put("a","2"), add("a","3"), get("A") yields only "3".
        bucket.values.clear();
        bucket.values.add(value);
    }
    /**
     * Adds a mapping from name to value.
     */
    public void put(@NonNull final String name, @NonNull final String value) {
        if(name == null)
            throw new NullPointerException(decodeTextC());
        if(value == null)
            throw new NullPointerException(decodeTextE());
        final Bucket bucket = map.computeIfAbsent(name.toLowerCase(),
            k -> new Bucket(name, new ArrayList<>(1))
        );
        // Appends, so duplicate values are kept: put("x","1") twice gives get("x") = ["1","1"].
        bucket.values.add(value);
    }
    /**
     * Iterates over all name-value mappings.
     */
    public <E extends Throwable> void forEach(@NonNull final ThrowingBiConsumer<String, String, E> action) throws E {
        if(action == null)
            throw new NullPointerException(decodeTextD());
        // Visits buckets in insertion order and, within each, values in insertion order; each name
        // is passed with its first-inserted spelling.
        for(final Iterator<Bucket> it1 = map.values().iterator(); it1.hasNext(); ) {
            final Bucket bucket = it1.next();
            final String name = bucket.key;
            for(final Iterator<String> it2 = bucket.values.iterator(); it2.hasNext(); ) {
                final String value = it2.next();
                // The callback must not change this multimap, since the iterators run over the
                // live map and lists.
                action.accept(name, value);
            }
        }
    }
    /**{@inheritDoc}*/
    @Override
    public boolean equals(final Object obj) {
        if(this == obj)
            return true;
        if(!(obj instanceof CaseInsensitiveMultimap))
            return false;
        final CaseInsensitiveMultimap p = (CaseInsensitiveMultimap)obj;
        // Equality compares the backing maps, which hold buckets, so the result depends on how
        // Bucket implements equals.
        return map == null ? p.map == null : map.equals(p.map);
    }
    /**{@inheritDoc}*/
    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        // 59 and 43 fold the single field into the hash; with a non-null map the result is 59 +
        // map.hashCode().
        result = prime * result + (map == null ? 43 : map.hashCode());
        return result;
    }
    /**{@inheritDoc}*/
    @Override
    public String toString() {
        return map.toString();
    }

    private static String decodeTextA() {
        long[] words = new long[5];
        words[0] = -8997175149172879489L;
        words[1] = -4162560966248818306L;
        words[2] = -3008752177270535565L;
        words[3] = -3859414666978195845L;
        words[4] = -6678694383659038108L;
        // Only the first 38 of the 40 decoded bytes form the message.
        return new String(toBytes(words, -6678575757914707433L), 0, 38);
    }
    private static String decodeTextB() {
        long[] words = new long[]{-4227620205627680781L, -4178933783526678883L, -4231847810354623790L, -6908216494590781233L};
        return new String(toBytes(words, -6908216494590773059L), 0, 26);
    }
    private static String decodeTextC() {
        return new String(toBytes(new long[]{-4459591530076206079L, -4588593882561406197L, -3666978872741542908L, -2715096373221483233L, -5819730126554888954L}, -5819730126554863254L), 0, 34);
    }
    private static String decodeTextD() {
        long[] words = new long[]{110291465753848466L, 1770153903185128657L, 2148171508140073364L, 6023227602846738820L, 8326826411223283352L};
        return new String(toBytes(words, 8350440023743366641L), 0, 39);
    }
    private static String decodeTextE() {
        long[] words = new long[5];
        words[0] = 5474376075519316850L;
        words[1] = 1798520678768762660L;
        words[2] = 6124245690915478890L;
        words[3] = 1793186144735776804L;
        words[4] = 4076255107446589290L;
        return new String(toBytes(words, 4076255106710221316L), 0, 36);
    }
    /**
     * XORs each word with the key and spreads it into bytes, lowest byte first.
     */
    private static byte[] toBytes(final long[] values, final long keyCode) {
        // Each long gives eight bytes, so n words fill 8*n bytes; the callers then take a shorter
        // prefix.
        final byte[] result = new byte[values.length * Long.BYTES];
        for(int i = 0; i < values.length; i++) {
            for(int j = 0; j < Long.BYTES; j++) {
                long value = values[i];
                value = value ^ keyCode;
                // The shift is arithmetic, but masking with 0xFF keeps only the low byte, so sign
                // extension has no effect on the result.
                value >>= Byte.SIZE * j;
                result[i * Long.BYTES + j] = (byte) (value & 0xFF);
            }
        }
        return result;
    }
}

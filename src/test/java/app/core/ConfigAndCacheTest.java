/*
 * Exercises two configuration pieces through their public calls. SettingsNode creates a child node
 * on its first write, reuses it for later writes, flattens nested nodes into dotted keys on
 * detach, and hands out one options object. AbstractCache is driven through a map-backed Owner
 * whose entries are numeric text; the cache converts them per call and routes a missing or
 * unloadable entry to a default, a caller's exception or the owner's context factory. CacheResult
 * either yields its value or rethrows its stored IOException.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.junit.jupiter.api.Test;

class ConfigAndCacheTest {

    @Test
    void settingsWritesGoToTheChildNode() {
        // A fresh node has no child until the first attribute write creates one; getParent returns
        // that child.
        SettingsNode settings = new SettingsNode();
        assertNull(settings.getParent());
        settings.setAttribute("window.width", 902);
        ComponentNode child = settings.getParent();
        // A later write, even through the map form, lands in the same child rather than creating
        // another.
        settings.setAttributes(Map.of("window.height", 702));
        assertSame(child, settings.getParent());

        // A second node whose child holds a plain entry and a nested SettingsNode, used to check
        // how nesting is flattened.
        SettingsNode other = new SettingsNode();
        SettingsNode inner = new SettingsNode();
        inner.put("name", "player");
        other.setAttribute("name", "player");
        other.setAttribute("nested", inner);
        // After this call the first child's flattened map also holds the other node's entries, as
        // the expected map below shows.
        settings.removeChild(other.getParent());
        Map<String, Object> expected = new LinkedHashMap<>();
        expected.put("window.width", 902);
        expected.put("window.height", 702);
        expected.put("name", "player");
        expected.put("nested.name", "player");
        // detach(true) flattens nested nodes into keys joined by '.', so 'nested' holding 'name'
        // becomes 'nested.name'; detach(false) keeps the nested node itself as the value.
        assertEquals(expected, child.detach(true));
        assertSame(inner, other.getParent().detach(false).get("nested"));

        SettingsNode replacement = new SettingsNode();
        // addChild replaces the current child: getParent now returns the node that was added.
        settings.addChild(replacement);
        assertSame(replacement, settings.getParent());

        // getOptions returns one SettingsBuilder on every call, pointing back at this node, with
        // '.' as separator and disabled.
        FormatOptions options = settings.getOptions();
        assertTrue(options instanceof SettingsBuilder);
        assertSame(options, settings.getOptions());
        assertEquals('.', options.getSeparator());
        assertFalse(options.isEnabled());
        assertSame(settings, options.getParent());
        assertNull(settings.getMetadata());
    }

    @Test
    void settingsRejectNullArguments() {
        // Each null argument throws NullPointerException before any child is created, so getParent
        // is still null at the end.
        SettingsNode settings = new SettingsNode();
        assertThrows(NullPointerException.class, () -> settings.addChild(null));
        assertThrows(NullPointerException.class, () -> settings.removeChild(null));
        assertThrows(NullPointerException.class, () -> settings.setAttribute(null, 1));
        assertThrows(NullPointerException.class, () -> settings.setAttributes(null));
        assertNull(settings.getParent());
    }

    /** A map-backed store whose entries are numbers as text; "bad" entries load as null. */
    private static final class MapOwner implements Owner<String> {
        /**
         * Live backing entries; the cache reads them on each call, so entries added after the
         * cache is built are still seen.
         */
        final Map<String, Object> entries = new LinkedHashMap<>();
        /**
         * Its exception factory makes the IllegalStateException that getUnchecked and
         * forEachStrict throw.
         */
        final CacheContext context = new CacheContext(new DescriptionHelper() {
        }, IllegalStateException::new, new ReplacementEscaper(':'));

        public Object lookup(String key) {
            return entries.get(key);
        }

        public void forEachEntry(BiConsumer<String, Object> action) {
            entries.forEach(action);
        }

        /**
         * Prefix that appears before the key in the error title, as in 'levels:three'.
         */
        public String getPrefix() {
            return "levels";
        }

        public CacheContext getContext() {
            return context;
        }
    }

    /**
     * Converts each stored text to an Integer; the text 'bad' loads as null, which the cache
     * treats as an entry that failed to load. Any other non-numeric text would throw
     * NumberFormatException from Integer.valueOf.
     */
    private static final class NumberCache extends AbstractCache<String, Integer> {
        NumberCache(Owner<String> owner) {
            super(Integer.class, owner);
        }

        @Override
        protected Integer loadValue(Object value) {
            return value.equals("bad") ? null : Integer.valueOf((String) value);
        }
    }

    @Test
    void cacheReadsItsOwner() {
        MapOwner owner = new MapOwner();
        owner.entries.put("one", "1");
        owner.entries.put("two", "2");
        NumberCache cache = new NumberCache(owner);
        // hasStore is true for the owner passed to the constructor.
        assertTrue(cache.hasStore(owner));

        assertEquals(1, cache.get("one"));
        // A missing key gives null from get, the default from getOrDefault, and false from
        // containsKey and consumeIfPresent.
        assertNull(cache.get("three"));
        assertEquals(7, cache.getOrDefault("three", 7));
        assertEquals(2, cache.getUnchecked("two"));
        assertTrue(cache.containsKey("one"));
        assertFalse(cache.containsKey("three"));
        List<Integer> consumed = new ArrayList<>();
        // consumeIfPresent reports whether the consumer ran; only the present key's value 2
        // reaches the list.
        assertTrue(cache.consumeIfPresent("two", consumed::add));
        assertFalse(cache.consumeIfPresent("three", consumed::add));
        assertEquals(List.of(2), consumed);

        // Added after the cache was built, this entry loads as null.
        owner.entries.put("broken", "bad");
        Map<String, Integer> seen = new LinkedHashMap<>();
        // forEach skips the unloadable entry, while forEachStrict throws the context factory's
        // exception on it.
        cache.forEach(seen::put);
        assertEquals(Map.of("one", 1, "two", 2), seen);
        assertThrows(IllegalStateException.class, () -> cache.forEachStrict((key, value) -> {
        }));
        RuntimeException custom = new RuntimeException("custom");
        // getOrThrow on an unloadable entry throws exactly the exception the caller's function
        // returned.
        assertSame(custom, assertThrows(RuntimeException.class, () -> cache.getOrThrow("broken", (key, ref) -> custom)));
    }

    @Test
    void missingKeyThrowsTheFactorysExceptionWithTheTitle() {
        MapOwner owner = new MapOwner();
        NumberCache cache = new NumberCache(owner);
        // A missing key makes getUnchecked throw the factory's exception, with the message
        // formatter's title for this owner, type and key as its message.
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> cache.getUnchecked("three"));
        String title = owner.context.getMessageFormatter().buildTitle(owner, Integer.class, "three", null);
        assertEquals(title, error.getMessage());
        // The title names the prefix and key joined by ':' and the value type.
        assertTrue(title.contains("levels:three") && title.contains("Integer"));
    }

    @Test
    void cacheResultReturnsOrRethrows() throws IOException {
        // A result with an origin and value returns that value; one built from an IOException
        // rethrows the same instance.
        CacheResult<String> hit = new CacheResult<>(Map.of(), ResultOrigin.CACHE, "value");
        assertEquals("value", hit.getOrThrow());
        IOException failure = new IOException("offline");
        CacheResult<String> miss = new CacheResult<>(Map.of(), failure);
        assertSame(failure, assertThrows(IOException.class, miss::getOrThrow));
    }
}

/*
 * Checks how PlaceholderResolver expands shell-style ${NAME} placeholders, both through construct
 * and through expand directly, then covers IndexedLabel numbering and the FieldProperty and
 * IdentityProperty accessors. resolverOver replaces getEnv with a map lookup, so results do not
 * depend on the real environment.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ResolverTest {

    /** Reads the environment from a map, as the program's resolver reads System.getenv. */
    private static PlaceholderResolver resolverOver(Map<String, String> env) {
        // Null and empty constructor arguments are enough here, since only construct and getEnv
        // are exercised.
        return new PlaceholderResolver(null, List.of(), new Settings()) {
            @Override
            public String getEnv(String name) {
                return env.get(name);
            }
        };
    }

    private static Object build(PlaceholderResolver resolver, String text) {
        // Wraps the text in an Expression tagged with rootKey, the tag under which the resolver
        // builds placeholders.
        return resolver.construct(new Expression(PlaceholderResolver.rootKey, null, text));
    }

    @Test
    void placeholderNodeIsBuiltThroughItsTag() {
        PlaceholderResolver resolver = resolverOver(Map.of("HOME_DIR", "/home/player", "EMPTY", ""));
        assertEquals("/home/player", build(resolver, "${HOME_DIR}"));
        // Spaces inside the braces are trimmed around the name and the default.
        assertEquals("/home/player", build(resolver, "${ HOME_DIR:-/tmp }"));
        assertEquals("/tmp", build(resolver, "${MISSING:-/tmp}"));
        // "-" keeps the empty value of a set variable instead of taking the default.
        assertEquals("", build(resolver, "${EMPTY-/tmp}"));
        assertThrows(ResolutionException.class, () -> build(resolver, "${EMPTY:?required}"));
        // Any tag other than rootKey is refused with ResolutionException, even when the text is a
        // valid placeholder.
        assertThrows(ResolutionException.class,
                () -> resolver.construct(new Expression(new TypeName("!other"), null, "${HOME_DIR}")));
    }

    @Test
    void expandBranches() {
        PlaceholderResolver resolver = new PlaceholderResolver();
        // A non-empty value always wins.
        assertEquals("v", resolver.expand("X", ":-", "d", "v"));
        assertEquals("v", resolver.expand("X", "?", "msg", "v"));
        // ":-" gives the default for an unset and for an empty value.
        assertEquals("d", resolver.expand("X", ":-", "d", null));
        assertEquals("d", resolver.expand("X", ":-", "d", ""));
        // "-" gives the default only for an unset value.
        assertEquals("d", resolver.expand("X", "-", "d", null));
        assertEquals("", resolver.expand("X", "-", "d", ""));
        // "?" fails only for an unset value; ":?" fails for unset and empty, with other messages.
        ResolutionException unset = assertThrows(ResolutionException.class, () -> resolver.expand("X", "?", "msg", null));
        // The message for an unset value names both the variable and the given text.
        assertTrue(unset.getMessage().contains("X") && unset.getMessage().contains("msg"));
        assertEquals("", resolver.expand("X", "?", "msg", ""));
        ResolutionException unsetStrict = assertThrows(ResolutionException.class, () -> resolver.expand("X", ":?", "msg", null));
        ResolutionException empty = assertThrows(ResolutionException.class, () -> resolver.expand("X", ":?", "msg", ""));
        // For an unset value "?" and ":?" give the same message; only the empty case uses other
        // wording.
        assertEquals(unset.getMessage(), unsetStrict.getMessage());
        assertTrue(!empty.getMessage().equals(unsetStrict.getMessage()) && empty.getMessage().contains("X"));
        // Without a separator an unset or empty value gives an empty string.
        assertEquals("", resolver.expand("X", null, "", null));
        // The public pattern accepts the ":?" form with a name and message.
        assertTrue(PlaceholderResolver.pattern.matcher("${A:?x}").matches());
    }

    @Test
    void indexedLabelKeepsAnchorsAndNumbersTheRest() {
        // The counter is raised before use: starting at 0 gives a label ending in 001, starting at
        // 41 gives 042.
        IndexedLabel label = new IndexedLabel(0);
        // A descriptor with an anchor keeps it and does not advance the counter, so the next
        // generated label still ends in 001.
        assertEquals("anchor", label.resolve(new Descriptor(new TypeName("!a"), "anchor")));
        String first = label.resolve(new Descriptor(new TypeName("!a"), null));
        String second = label.resolve(new Descriptor(new TypeName("!a"), null));
        assertTrue(first.endsWith("001") && second.endsWith("002"));
        // Generated labels share a prefix and differ only in their last three digits.
        assertEquals(first.substring(0, first.length() - 3), second.substring(0, second.length() - 3));
        assertTrue(new IndexedLabel(41).resolve(new Descriptor(null, null)).endsWith("042"));
    }

    static class Holder {
        /**
         * The field is private and declared as List<String>, so access is reflective and the
         * generic argument supplies the parameter types.
         */
        private List<String> names = List.of("a");
    }

    @Test
    void fieldPropertyReadsAndWritesByReflection() throws Exception {
        FieldProperty property = new FieldProperty(Holder.class.getDeclaredField("names"));
        Holder holder = new Holder();
        assertEquals(List.of("a"), property.read(holder));
        property.write(holder, List.of("b"));
        assertEquals(List.of("b"), holder.names);
        // getParameterTypes reports the type argument String, not List itself.
        assertArrayEquals(new Class<?>[] {String.class}, property.getParameterTypes());
        assertTrue(property.getAnnotations().isEmpty());
        // Reading from an object of the wrong class surfaces as WrappedRuntimeException.
        assertThrows(WrappedRuntimeException.class, () -> property.read("not a holder"));

        IdentityProperty identity = new IdentityProperty("self");
        // IdentityProperty returns the object itself and has no parameter types.
        assertSame(holder, identity.read(holder));
        assertEquals(0, identity.getParameterTypes().length);
    }
}

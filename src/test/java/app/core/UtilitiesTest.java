/*
 * Unit checks for small helpers: Template rendering and matching, IntRange parsing and sampling,
 * NumberConverter range checks, FunctionMaps lookups and memoizing, Preconditions messages, and
 * several one-method utilities. printed captures what a main method writes to System.out, so the
 * code generators in NumberConverter and FunctionMaps can be checked by their output.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class UtilitiesTest {

    private static String printed(Runnable main) {
        // System.out is process-wide; the old stream is kept so finally can restore it even when
        // main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush and UTF-8 on both sides make the captured bytes decode back to exactly what
        // was printed.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    @Test
    void templateRendersAndMatches() {
        // Brace placeholders are checked against the given names when the template is built.
        Template template = new Template("{name}-{version}.jar", Set.of("name", "version"));
        assertTrue(template.hasPlaceholders());
        assertEquals("core-1.2.jar", template.render(Map.of("name", "core", "version", "1.2")::get));
        assertEquals(Map.of("name", "core", "version", "1.2"), template.match("core-1.2.jar"));
        // Text that does not fit the whole template gives null, while matchOrThrow turns the same
        // case into IllegalArgumentException.
        assertNull(template.match("core-1.2.zip"));
        assertEquals(Map.of("name", "core", "version", "1.2"), template.matchOrThrow("core-1.2.jar"));
        assertThrows(IllegalArgumentException.class, () -> template.matchOrThrow("core.zip"));
        assertSame(template, template.requirePlaceholders("name", "version"));
        assertThrows(IllegalArgumentException.class, () -> template.requirePlaceholders("name", "build"));
        // A lookup that yields null for a placeholder, version here, makes render fail.
        assertThrows(IllegalArgumentException.class, () -> template.render(Map.of("name", "core")::get));

        // This form uses %name% placeholders and a function giving each name's regex; here every
        // name matches one or more digits.
        Template digits = new Template("v%major%.%minor%", name -> "\\d+");
        // matchAll returns every match found in the text, in order: "v1.2" then "v10.0".
        assertEquals(List.of(Map.of("major", "1", "minor", "2"), Map.of("major", "10", "minor", "0")), digits.matchAll("v1.2 and v10.0"));
        assertTrue(digits.matchAll("").isEmpty());
        // "x" does not fit the \d+ pattern, so render refuses it.
        assertThrows(IllegalArgumentException.class, () -> digits.render(name -> "x"));
        // A placeholder outside the allowed set fails when the template is built.
        assertThrows(IllegalArgumentException.class, () -> new Template("{other}", Set.of("name")));
        // The regex for a holds escaped parentheses, a non-capturing group and a "(" in a
        // character class, none of which may count as a capture group or b would read the wrong
        // group. Trace: \( takes "(", (?:x) takes "x", [(] takes "(", \) takes ")", giving "(x()",
        // and b gets "12".
        Template groups = new Template("{a}-{b}", name -> name.equals("a") ? "\\((?:x)[(]\\)" : "\\d+");
        assertEquals(Map.of("a", "(x()", "b", "12"), groups.match("(x()-12"));

        Template plain = new Template("static", Set.of());
        // With no placeholders the lookup is not needed, so one returning null still renders the
        // literal text.
        assertEquals("static", plain.render(name -> null));
        assertEquals(Map.of(), plain.match("static"));
        assertNull(plain.match("other"));
    }

    @Test
    void intRangeParsesAndContains() {
        // "min~max" is inclusive at both ends, as contains(3) and contains(7) show.
        IntRange span = new IntRange("3~7");
        assertEquals(3, span.getMin());
        assertEquals(7, span.getMax());
        assertEquals("3~7", span.toString());
        assertTrue(span.contains(3) && span.contains(7));
        assertFalse(span.contains(2) || span.contains(8));
        // A fixed seed keeps the 200 draws reproducible.
        Random random = new Random(1);
        for (int i = 0; i < 200; i++) {
            assertTrue(span.contains(span.nextValue(random)));
        }
        // An empty upper end means Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, new IntRange("5~").getMax());
        // 0 to Integer.MAX_VALUE holds 2^31 values, one more than an int can count, so this checks
        // that sampling such a range stays in bounds.
        IntRange open = new IntRange("0~");
        assertTrue(open.contains(open.nextValue(random)));
        // A single number, here negative, parses as a range with equal ends, and toString prints
        // just that number.
        IntRange point = new IntRange("-3");
        assertTrue(point.isPoint());
        assertEquals("-3", point.toString());
        assertEquals(-3, point.nextValue(random));
        assertThrows(IllegalArgumentException.class, point::checkMinNonNegative);
        new IntRange(0, 0).checkMinNonNegative();
        // Rejected: a missing lower end, a reversed pair, a non-number, empty text and more than
        // one "~".
        for (String bad : List.of("~5", "9~2", "3~x", "", "1~2~3")) {
            assertThrows(IllegalArgumentException.class, () -> new IntRange(bad), bad);
        }
        assertThrows(IllegalArgumentException.class, () -> new IntRange(7, 3));
        assertThrows(NullPointerException.class, () -> span.nextValue(null));
    }

    @Test
    void numberConverterKeepsValuesInRange() {
        // Each toX returns the value when it converts exactly to the target type, otherwise the
        // given default.
        assertEquals(127, NumberConverter.toByte(127L, (byte) 0));
        // 128 is one past Byte.MAX_VALUE, so the default 0 comes back; 5.5 fails for having a
        // fraction.
        assertEquals(0, NumberConverter.toByte(128L, (byte) 0));
        assertEquals(0, NumberConverter.toByte(5.5, (byte) 0));
        // The scale of -2.00 does not matter since the value is integral.
        assertEquals(-2, NumberConverter.toByte(new BigDecimal("-2.00"), (byte) 0));
        // An AtomicInteger is a Number but is not converted; the default comes back.
        assertEquals(0, NumberConverter.toByte(new AtomicInteger(1), (byte) 0));
        assertEquals(-32768, NumberConverter.toShort(-32768.0, (short) 0));
        assertEquals(1, NumberConverter.toShort(40000, (short) 1));
        assertEquals(Integer.MAX_VALUE, NumberConverter.toInt(BigInteger.valueOf(Integer.MAX_VALUE), 0));
        // 2^40 does not fit in an int, so 7 is returned.
        assertEquals(7, NumberConverter.toInt(BigInteger.ONE.shiftLeft(40), 7));
        assertEquals(Long.MIN_VALUE, NumberConverter.toLong(Long.MIN_VALUE, 0));
        assertEquals(9, NumberConverter.toLong(new BigDecimal("1.5"), 9));
        assertEquals(1.5f, NumberConverter.toFloat(1.5, 0f));
        // Strings are not parsed: "1.5" yields the default 2, and null likewise yields its
        // default.
        assertEquals(2f, NumberConverter.toFloat("1.5", 2f));
        assertEquals(3.0, NumberConverter.toDouble(3, 0));
        assertEquals(4.0, NumberConverter.toDouble(null, 4));

        // Accepts null, maps, lists, booleans, strings and the listed number types; an
        // AtomicInteger is refused with its class name in the message.
        for (Object scalar : Arrays.asList(null, Map.of(), List.of(), true, "text", 1, 2.5, BigInteger.TEN)) {
            NumberConverter.requireScalar(scalar);
        }
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> NumberConverter.requireScalar(new AtomicInteger(3)));
        assertTrue(error.getMessage().contains(AtomicInteger.class.getName()));

        // main prints generated source; the test looks for the converter method names in it.
        String generated = printed(() -> NumberConverter.main(new String[0]));
        assertTrue(generated.contains("toByte(") && generated.contains("toShort(") && generated.contains("toLong("));
    }

    @Test
    void functionMapsLookUpTheirEntries() {
        // With no entries every key maps to null, and the no-argument form returns the shared
        // empty instance.
        assertNull(FunctionMaps.of().apply("a"));
        assertSame(FunctionMaps.empty(), FunctionMaps.of());
        assertEquals(1, FunctionMaps.of("a", 1).apply("a"));
        assertNull(FunctionMaps.of("a", 1).apply("b"));
        assertEquals(2, FunctionMaps.of("a", 1, "b", 2).apply("b"));
        // With two pairs and a repeated key the first value, 1, is kept; with six pairs the last
        // one, 6, is.
        assertEquals(1, FunctionMaps.of("a", 1, "a", 2).apply("a"));
        assertEquals(3, FunctionMaps.of("a", 1, "b", 2, "c", 3).apply("c"));
        assertEquals(4, FunctionMaps.of("a", 1, "b", 2, "c", 3, "d", 4).apply("d"));
        assertEquals(5, FunctionMaps.of("a", 1, "b", 2, "c", 3, "d", 4, "e", 5).apply("e"));
        Function<Object, Object> many = FunctionMaps.of("a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "a", 6);
        assertEquals(6, many.apply("a"));
        assertEquals(2, FunctionMaps.of(new Object[] {"a", 1, "b", 2}).apply("b"));
        // An odd-length array leaves a key without a value and is rejected.
        assertThrows(IllegalArgumentException.class, () -> FunctionMaps.of(new Object[] {"a", 1, "b"}));

        List<String> calls = new ArrayList<>();
        Function<String, Integer> length = FunctionMaps.memoize(text -> {
            calls.add(text);
            return text.length();
        });
        assertEquals(4, length.apply("menu"));
        assertEquals(4, length.apply("menu"));
        // The second apply("menu") comes from the cache: the wrapped function ran once.
        assertEquals(List.of("menu"), calls);

        assertTrue(printed(() -> FunctionMaps.main(new String[0])).contains("Function<K, V>"));
    }

    @Test
    void preconditionsFormatTheirMessages() {
        // A non-null value is returned and the message is not used.
        assertEquals("value", Preconditions.requireNonNull("value", "unused %s", 1));
        // The message is the format string filled with the arguments, as String.format does.
        assertEquals("missing 1", assertThrows(NullPointerException.class, () -> Preconditions.requireNonNull(null, "missing %s", 1)).getMessage());
        assertThrows(NullPointerException.class, () -> Preconditions.requireNonNull(null));
        Preconditions.checkArgument(true);
        assertThrows(IllegalArgumentException.class, () -> Preconditions.checkArgument(false));
        assertEquals("bad 5", assertThrows(IllegalArgumentException.class, () -> Preconditions.checkArgument(false, "bad %d", 5L)).getMessage());
        assertEquals("bad 2.5", assertThrows(IllegalArgumentException.class, () -> Preconditions.checkArgument(false, "bad %.1f", 2.5)).getMessage());
        assertEquals("bad a b", assertThrows(IllegalArgumentException.class, () -> Preconditions.checkArgument(false, "bad %s %s", "a", "b")).getMessage());
        Preconditions.checkArgument(true, "bad %s", "unused");
    }

    @Test
    void smallHelpers() {
        assertEquals(Action.ALLOW, StringDecoder.valueOfIgnoreCase(Action.class, "aLLow"));
        IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class, () -> StringDecoder.valueOfIgnoreCase(Action.class, "maybe"));
        // Matching ignores case; an unknown name fails with a message holding both the input and
        // the enum's canonical name.
        assertTrue(unknown.getMessage().contains("maybe") && unknown.getMessage().contains(Action.class.getCanonicalName()));

        ReplacementEscaper escaper = new ReplacementEscaper('.');
        // escapedLiteral is two characters ending in the escaped one, and every occurrence is
        // replaced by it.
        assertEquals(2, escaper.escapedLiteral.length());
        assertTrue(escaper.escapedLiteral.endsWith("."));
        assertEquals("a" + escaper.escapedLiteral + "b" + escaper.escapedLiteral, escaper.escape("a.b."));
        assertEquals("a-b", escaper.escape("a-b"));
        // Replacing escapedLiteral back with "$" restores the input, so escaping loses nothing.
        assertEquals("a$b", new ReplacementEscaper('$').escape("a$b").replace(new ReplacementEscaper('$').escapedLiteral, "$"));

        // Seven bits per byte: 0 and 127 fit in one byte, 300 needs nine bits and so two bytes,
        // and -1 counts as a full 32-bit value taking five.
        assertEquals(1, LegacyNumbers.varintSize(0));
        assertEquals(1, LegacyNumbers.varintSize(127));
        assertEquals(2, LegacyNumbers.varintSize(300));
        assertEquals(5, LegacyNumbers.varintSize(-1));

        MultiValueMap<String, String> map = new MultiValueMap<>();
        map.addValue("mods", "a");
        map.addValue("mods", "a");
        map.addValue("mods", null);
        // Values for one key are kept in insertion order, duplicates and nulls included.
        assertEquals(Arrays.asList("a", "a", null), map.get("mods"));

        byte[] first = RandomBytes.randomBytes(16);
        assertEquals(16, first.length);
        // Two equal 16-byte draws would have a 2^-128 chance, so unequal arrays show fresh bytes
        // per call.
        assertFalse(Arrays.equals(first, RandomBytes.randomBytes(16)));
        assertArrayEquals(new byte[0], RandomBytes.randomBytes(0));
    }

    @Test
    void resourceLoaderOpensPackagedResources() throws Exception {
        try (InputStream icon = ResourceLoader.openResource("menu_button.png")) {
            assertNotNull(icon);
        }
        // A missing resource throws IllegalStateException naming it instead of returning null.
        IllegalStateException missing = assertThrows(IllegalStateException.class, () -> ResourceLoader.openResource("missing.png"));
        assertTrue(missing.getMessage().contains("missing.png"));
    }
}

/*
 * Checks data and support types by their visible results: ElementList's two text layouts, its size
 * measures, deep copying and cycle detection; AccessRule decisions over rules parsed from JSON and
 * judged against the running OS; TemplateFormatter's text; the file logger that captures standard
 * output; and ErrorReport's throwable capture and Gson round trip. Each test builds its own input,
 * and the logger test redirects System.out and System.err, then restores them.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import model.Source;

class DataTest {

    /**
     * Mixes each item kind the formatter handles here: a string with quotes, a byte array, an int
     * array and a nested list.
     */
    private static ElementList sample() {
        ElementList nested = new ElementList(ElementKind.STRING, new ArrayList<>(List.of("x")));
        return new ElementList(ElementKind.LIST, new ArrayList<>(List.of("say \"hi\"", new byte[] {1, 2}, new int[] {3}, nested)));
    }

    @Test
    void elementListFormatsCopiesAndMeasures() {
        ElementList list = sample();
        // With -1 the output is compact: no spaces between items, quotes inside strings escaped,
        // arrays written as '[1, 2]'.
        assertEquals("[\"say \\\"hi\\\"\",[1, 2],[3],[\"x\"]]", list.format(-1));
        // With 0 each item goes on its own line after ', ', indented by one tab per nesting level,
        // and each closing bracket lines up with its opener.
        assertEquals("[\n\t\"say \\\"hi\\\"\", \n\t[1, 2], \n\t[3], \n\t[\n\t\t\"x\"\n\t]\n]", list.format(0));
        // The terms match the string's 8 characters, the arrays' lengths 2 and 1, and the nested
        // string's 1 character.
        assertEquals(8 + 2 + 1 + 1, list.weight());
        assertEquals(4 + 1, list.depth());

        // The copy is deep: changing its byte array and nested list leaves the original equal to a
        // fresh sample, and equality compares array contents.
        ElementList copy = list.copyList();
        assertEquals(list, copy);
        assertEquals(list, list.copy());
        ((byte[]) copy.get(1))[0] = 9;
        ((ElementList) copy.get(3)).add("y");
        assertNotEquals(list, copy);
        assertEquals(sample(), list);

        // A list that contains itself makes format throw IllegalStateException instead of
        // recursing without end.
        List<Object> items = new ArrayList<>();
        items.add(items);
        assertThrows(IllegalStateException.class, () -> new ElementList(ElementKind.LIST, items).format(-1));
        // Null items are rejected on add.
        assertThrows(NullPointerException.class, () -> list.add(null));
    }

    /**
     * Wraps each JSON object's text in a ConfigSection, builds an AccessRule from it, and returns
     * the combined decision for the list.
     */
    private static boolean allowed(String rulesJson) {
        List<AccessRule> rules = new ArrayList<>();
        for (JsonElement rule : JsonParser.parseString(rulesJson).getAsJsonArray()) {
            rules.add(new AccessRule(new ConfigSection(rule.toString())));
        }
        return AccessRule.isAllowed(rules);
    }

    @Test
    void accessRulesDecideByTheRunningOs() {
        // Names the running OS in the rules' vocabulary, so one rule can target it and another,
        // 'other', cannot.
        String os = System.getProperty("os.name").toLowerCase().contains("win") ? "windows"
                : System.getProperty("os.name").toLowerCase().contains("mac") ? "osx" : "linux";
        String other = os.equals("osx") ? "windows" : "osx";
        // No rules allows; a lone allow or disallow decides alone; a later matching disallow
        // overrides an earlier allow.
        assertTrue(allowed("[]"));
        assertTrue(allowed("[{\"action\": \"allow\"}]"));
        assertFalse(allowed("[{\"action\": \"disallow\"}]"));
        assertFalse(allowed("[{\"action\": \"allow\"}, {\"action\": \"disallow\", \"os\": {\"name\": \"" + os + "\"}}]"));
        // A rule whose OS names another system, or whose arch does not match, does not apply, so
        // the earlier allow stands.
        assertTrue(allowed("[{\"action\": \"allow\"}, {\"action\": \"disallow\", \"os\": {\"name\": \"" + other + "\"}}]"));
        assertTrue(allowed("[{\"action\": \"allow\"}, {\"action\": \"disallow\", \"os\": {\"name\": \"" + os
                + "\", \"arch\": \"no-such-arch\"}}]"));
        // Here the version '.' matches the running OS, so the disallow applies.
        assertFalse(allowed("[{\"action\": \"allow\"}, {\"action\": \"disallow\", \"os\": {\"version\": \".\"}}]"));
        // A rule requiring the is_demo_user feature does not apply here, leaving the allow.
        assertTrue(allowed("[{\"action\": \"allow\"}, {\"action\": \"disallow\", \"features\": {\"is_demo_user\": true}}]"));
        // An action other than allow or disallow is an IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> allowed("[{\"action\": \"maybe\"}]"));
    }

    @Test
    void templateFormatterPrintsSourceAndValues() {
        // toString shows the source name and each value as key=value.
        String text = new TemplateFormatter(new Source("menu.tpl"), Map.of("title", "Menu")).toString();
        assertTrue(text.contains("menu.tpl") && text.contains("title=Menu"));
    }

    @Test
    void loggerWritesPrintedLinesToItsFileWithoutAnsi(@TempDir Path folder) throws Exception {
        // createLogger redirects the standard streams, so the originals are kept and put back in
        // finally for later tests.
        PrintStream out = System.out;
        PrintStream err = System.err;
        try {
            LogConfig.createLogger(folder.resolve("launcher.log").toString());
            // A second call finds standard output already redirected into the first logger.
            LogConfig.createLogger(folder.resolve("launcher.log").toString());
            // The ANSI colour codes in this line must not reach the file.
            System.out.println("\u001B[31mstarted\u001B[0m menu");
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String log;
        try (Stream<Path> files = Files.list(folder)) {
            // The log file's name starts with the given name; files ending in '.lck', lock files
            // beside the log, are skipped.
            Path file = files.filter(path -> path.getFileName().toString().startsWith("launcher.log")
                    && !path.toString().endsWith(".lck")).findFirst().orElseThrow();
            log = Files.readString(file);
        }
        assertTrue(log.contains("started menu"));
        assertFalse(log.contains("\u001B"));
    }

    @Test
    void errorReportKeepsCauseAndSuppressedAndRoundTrips() {
        Exception failure = new IllegalStateException("launch failed", new java.io.IOException("disk full"));
        failure.addSuppressed(new RuntimeException("cleanup failed"));
        // fromThrowable records class name, message, cause, suppressed exceptions and the stack
        // trace.
        ErrorReport.ThrowableInfo info = ErrorReport.ThrowableInfo.fromThrowable(failure);
        assertEquals(IllegalStateException.class.getName(), info.getClassName());
        assertEquals("launch failed", info.getMessage());
        assertEquals("disk full", info.getCause().getMessage());
        assertEquals(1, info.getSuppressed().size());
        assertEquals("cleanup failed", info.getSuppressed().get(0).getMessage());
        assertFalse(info.getStackTrace().isEmpty());

        // Version, message, two maps, a stack trace and the captured exception; Gson writes them
        // under the single-letter keys checked below.
        ErrorReport report = new ErrorReport(new ErrorReport.Version(1, 2, 3, "beta"), "crash", Map.of("os", "linux"),
                Map.of("screen", "menu"), info.getStackTrace(), info);
        Gson gson = new Gson();
        String json = gson.toJson(report);
        for (String key : List.of("\"v\":", "\"t\":", "\"s\":", "\"a\":", "\"A\":", "\"e\":", "\"M\":", "\"C\":", "\"S\":")) {
            assertTrue(json.contains(key), key);
        }
        ErrorReport read = gson.fromJson(json, ErrorReport.class);
        // Reading back gives an equal report, with the cause chain still present.
        assertEquals(report, read);
        assertNotNull(read.getException().getCause());
    }
}

/*
 * Tests HTTP request parsing and writing, a case-insensitive header multimap, and several stream
 * and reader wrappers. RequestLine is filled either by read, from raw request bytes, or by parse,
 * from a URL string, and write must reproduce the request line byte for byte. The stream tests
 * check that an XOR mask undoes itself with the same seed, that GuardedInputStream passes reads
 * through but keeps its source open, that process output is split by stream, and that readers
 * decode BOM-marked and plain input.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HttpAndStreamsTest {
    /**
     * Line ending that write emits; read also accepts it.
     */
    private static final String NL = "\r\n";

    private static InputStream bytes(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void requestLineReadsAndWritesARequest() throws IOException {
        RequestLine request = new RequestLine();
        // The query keeps its order and a key without '=' maps to null; header names match
        // case-insensitively, so 'Accept' and 'accept' form one list in arrival order.
        request.read(bytes("GET /files/index.json?lang=en&full HTTP/1.1\r\nHost: localhost\r\nAccept: a\r\naccept: b\r\n\r\n"));
        assertEquals("GET", request.method);
        // The leading '/' yields no empty first segment.
        assertArrayEquals(new String[] {"files", "index.json"}, request.pathSegments);
        Map<String, String> expected = new java.util.LinkedHashMap<>();
        expected.put("lang", "en");
        expected.put("full", null);
        assertEquals(expected, request.queryParams);
        assertEquals("HTTP/1.1", request.version);
        assertEquals(List.of("a", "b"), request.headers.get("ACCEPT"));
        assertTrue(request.toString().contains("HTTP/1.1"));

        // write uses the live queryParams, so this edit shows up as 'full=1'.
        request.queryParams.put("full", "1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.write(out);
        // Both Accept lines are written under the first-seen spelling of the name, each ending in
        // CRLF, then a blank line.
        assertEquals("GET /files/index.json?lang=en&full=1 HTTP/1.1" + NL + "Host: localhost" + NL + "Accept: a" + NL
                + "Accept: b" + NL + NL, out.toString(StandardCharsets.UTF_8));

        RequestLine root = new RequestLine();
        // A request with bare LF endings is read too; '/' alone has zero segments.
        root.read(bytes("POST / HTTP/1.0\n\n"));
        assertEquals(0, root.pathSegments.length);
        assertTrue(root.headers.isEmpty());

        // These lines must come back unchanged: a trailing '/', an empty value 'lang=' kept apart
        // from the bare 'full', a value split only at its first '=' in 'v=a=b', and a bare '?'.
        for (String line : List.of("GET /files/?lang=&v=a=b&full HTTP/1.1", "GET /files?a= HTTP/1.1", "GET /files? HTTP/1.1")) {
            RequestLine same = new RequestLine();
            same.read(bytes(line + NL + NL));
            ByteArrayOutputStream written = new ByteArrayOutputStream();
            same.write(written);
            assertEquals(line + NL + NL, written.toString(StandardCharsets.UTF_8));
        }
    }

    @Test
    void requestLineRejectsMalformedInput() {
        // read fails with IOException on a request line without three parts, a path not starting
        // with '/', a header with no colon, or empty input.
        assertThrows(IOException.class, () -> new RequestLine().read(bytes("GET /only-two\r\n\r\n")));
        assertThrows(IOException.class, () -> new RequestLine().read(bytes("GET files HTTP/1.1\r\n\r\n")));
        assertThrows(IOException.class, () -> new RequestLine().read(bytes("GET / HTTP/1.1\r\nno colon\r\n\r\n")));
        assertThrows(IOException.class, () -> new RequestLine().read(bytes("")));
        // parse rejects the ftp scheme with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new RequestLine().parse("ftp://localhost/file"));
    }

    @Test
    void requestLineParsesUrls() {
        RequestLine withScheme = new RequestLine();
        // Surrounding spaces are trimmed; host and port go into the Host header, and 'b=x=y'
        // splits at its first '='.
        withScheme.parse(" https://localhost:8080/api/v1?a=1&b=x=y ");
        assertEquals("localhost:8080", withScheme.headers.getFirst("host"));
        assertArrayEquals(new String[] {"api", "v1"}, withScheme.pathSegments);
        assertEquals(Map.of("a", "1", "b", "x=y"), withScheme.queryParams);

        RequestLine bare = new RequestLine();
        // Without a scheme the text before the first '/' is taken as the host.
        bare.parse("localhost/a/b");
        assertEquals("localhost", bare.headers.getSingle("Host"));
        assertArrayEquals(new String[] {"a", "b"}, bare.pathSegments);
        assertTrue(bare.queryParams.isEmpty());

        RequestLine flag = new RequestLine();
        flag.parse("localhost/a?flag");
        // singletonMap is used because Map.of refuses the null value that a bare 'flag' maps to.
        assertEquals(java.util.Collections.singletonMap("flag", null), flag.queryParams);
    }

    @Test
    void multimapRules() {
        CaseInsensitiveMultimap map = new CaseInsensitiveMultimap();
        // put appends under a case-insensitive key, and keys keeps the first spelling.
        map.put("Content-Type", "text/plain");
        map.put("content-type", "text/html");
        assertEquals(List.of("text/plain", "text/html"), map.get("CONTENT-TYPE"));
        assertEquals(java.util.Set.of("Content-Type"), map.keys());
        // add replaces every value for the key, leaving only the new one, so getSingle succeeds.
        map.add("CONTENT-type", "application/json");
        assertEquals(List.of("application/json"), map.get("content-type"));
        assertEquals("application/json", map.getSingle("Content-Type"));
        // For a missing key getFirst throws, getFirstOrNull and lookup give null, and get gives an
        // empty list.
        assertThrows(IllegalArgumentException.class, () -> map.getFirst("Missing"));
        assertEquals(null, map.getFirstOrNull("Missing"));
        assertEquals(null, map.lookup("Missing"));
        assertTrue(map.get("Missing").isEmpty());
        // remove is case-insensitive too, and removing the only key empties the map.
        map.remove("content-TYPE");
        assertTrue(map.isEmpty());

        CaseInsensitiveMultimap first = new CaseInsensitiveMultimap();
        CaseInsensitiveMultimap second = new CaseInsensitiveMultimap();
        first.put("Host", "localhost");
        second.put("Host", "localhost");
        // Equal contents give equal maps and equal hash codes.
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
    }

    @Test
    void xorStreamMasksAndTheSameSeedUnmasks() throws IOException {
        byte[] data = "bundle index".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream masked = new ByteArrayOutputStream();
        // The same seed drives the same byte sequence, so masking twice with seed 42 restores the
        // data; the first check makes sure the mask changed it.
        new XorOutputStream(masked, new RandomByteStream(42)).write(data);
        assertFalse(java.util.Arrays.equals(data, masked.toByteArray()));

        ByteArrayOutputStream unmasked = new ByteArrayOutputStream();
        new XorOutputStream(unmasked, new RandomByteStream(42)).write(masked.toByteArray());
        assertArrayEquals(data, unmasked.toByteArray());
    }

    /** A byte stream that counts like the program's counted streams and records its closing. */
    private static final class CountedBytes extends ByteArrayInputStream implements CountedStream {
        boolean closed;

        CountedBytes(byte[] data) {
            super(data);
        }

        /**
         * pos and count are ByteArrayInputStream's protected read position and end, reported as
         * position and limit.
         */
        public long getPosition() {
            return pos;
        }

        public long getLimit() {
            return count;
        }

        @Override
        public void close() {
            // Only records the call; the data stays readable, which lets the test read again after
            // the guard is closed.
            closed = true;
        }
    }

    @Test
    void guardedStreamPassesReadsAndKeepsTheWrappedStreamOpen() throws IOException {
        CountedBytes wrapped = new CountedBytes(new byte[] {1, 2, 3});
        GuardedInputStream guarded = new GuardedInputStream(wrapped);
        // Reads, position and limit pass through to the wrapped stream.
        assertEquals(1, guarded.read());
        assertEquals(1, guarded.getPosition());
        assertEquals(3, guarded.getLimit());
        // Closing the guard leaves the wrapped stream open and still readable through the guard.
        guarded.close();
        assertFalse(wrapped.closed);
        assertEquals(2, guarded.read());

        // Over an empty stream each read returns -1 and position and limit stay 0.
        EmptyInputStream empty = new EmptyInputStream();
        GuardedInputStream overEmpty = new GuardedInputStream(empty);
        assertEquals(-1, overEmpty.read());
        assertEquals(-1, empty.read(new byte[4]));
        assertEquals(0, overEmpty.getPosition());
        assertEquals(0, overEmpty.getLimit());
    }

    @Test
    void processOutputIsRecorded() throws Exception {
        // Needs a POSIX 'sh'; one line goes to each output stream.
        Process process = new ProcessBuilder("sh", "-c", "echo out-line; echo err-line >&2").start();
        ProcessOutputReader reader = new ProcessOutputReader(process);
        // Waits for the reader threads to finish before the recorded lines are read.
        reader.awaitThreads();
        assertEquals(List.of("out-line"), reader.getStdoutLines());
        assertEquals(List.of("err-line"), reader.getStderrLines());
        // containsOutput searches both streams by substring.
        assertTrue(reader.containsOutput("out-") && reader.containsOutput("err-line"));
        assertFalse(reader.containsOutput("missing"));
        assertEquals(0, process.waitFor());
    }

    private static String readAll(Reader reader) throws IOException {
        CharArrayWriter out = new CharArrayWriter();
        // Drains the reader to its end.
        reader.transferTo(out);
        return out.toString();
    }

    @Test
    void readersDecodeTheirInput() throws IOException {
        byte[] text = "héllo".getBytes(StandardCharsets.UTF_8);
        byte[] withBom = new byte[text.length + 3];
        // Bytes EF BB BF are the UTF-8 byte order mark; the reader drops it, and the unmarked
        // UTF-8 bytes decode to the same text.
        withBom[0] = (byte) 0xEF;
        withBom[1] = (byte) 0xBB;
        withBom[2] = (byte) 0xBF;
        System.arraycopy(text, 0, withBom, 3, text.length);
        assertEquals("héllo", readAll(new BomDetectingReader(new ByteArrayInputStream(withBom))));
        assertEquals("héllo", readAll(new BomDetectingReader(new ByteArrayInputStream(text))));
        // UTF-16BE text led by the FEFF mark is recognised and the mark dropped; empty input gives
        // an empty string.
        byte[] utf16 = "\uFEFFhéllo".getBytes(StandardCharsets.UTF_16BE);
        assertEquals("héllo", readAll(new BomDetectingReader(new ByteArrayInputStream(utf16))));
        assertEquals("", readAll(new BomDetectingReader(new ByteArrayInputStream(new byte[0]))));

        CharSequenceReader reader = new CharSequenceReader(new StringBuilder("abcdefghij"));
        char[] chunk = new char[4];
        // Each read fills up to the requested 4 chars: 4, 4, then the last 2 of 10, then -1 from
        // both read forms at the end.
        assertEquals(4, reader.read(chunk, 0, 4));
        assertEquals("abcd", new String(chunk));
        assertEquals(4, reader.read(chunk, 0, 4));
        assertEquals(2, reader.read(chunk, 0, 4));
        // Only the first 2 chars are new; the rest still holds the previous chunk.
        assertEquals("ij", new String(chunk, 0, 2));
        assertEquals(-1, reader.read(chunk, 0, 4));
        assertEquals(-1, reader.read());
    }
}

/*
 * Runs DirectorySync.synchronize against a bundle folder served by a local HTTP server. Each test
 * writes files into the temporary bundle and target folders, builds a SyncPolicy from the bundle's
 * manifest, and checks the target's contents, the tracker callbacks in order and the requests the
 * server saw. The server is started before and stopped after each test, and its address goes into
 * the static ArchiveNames.prefix, which the request paths below show the sync downloading from.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

class DirectorySyncTest {
    /**
     * Source folder served over HTTP; the sync target is the separate temporary folder below.
     */
    @TempDir
    Path bundle;
    @TempDir
    Path target;
    private HttpServer server;
    /**
     * Paths of every request the server received, used to count downloads.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Tracker callbacks as text, in call order.
     */
    private final List<String> heard = new ArrayList<>();

    private final SyncTracker tracker = new SyncTracker() {
        public void beginScan() {
            heard.add("beginScan");
        }

        public void endScan() {
            heard.add("endScan");
        }

        public void endSync() {
            heard.add("endSync");
        }

        public void trackOpen(String versionId, long length) {
            heard.add("open " + versionId + " " + length);
        }

        public void trackClose(long position) {
            heard.add("close " + position);
        }
    };

    /** Serves the bundle folder on 127.0.0.1: a request gets the bundle file whose relative path ends it. */
    @BeforeEach
    void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read back below to build the prefix.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            // The manifest is re-read on each request, so the served set follows the bundle as it
            // is at that moment.
            DirectoryManifest files = ManifestReader.read(bundle.toFile());
            // Picks the manifest entry that ends the request path after a '/', so a path ending in
            // '/readme.txt' serves the bundle's readme.txt.
            String name = files.getEntries().keySet().stream().filter(key -> path.endsWith("/" + key)).findFirst().orElse(null);
            if (name == null) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(bundle.resolve(name));
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Closing ends the exchange on both branches.
            exchange.close();
        });
        server.start();
        // Static and shared: every sync in this class downloads from this server.
        ArchiveNames.prefix = "http://127.0.0.1:" + server.getAddress().getPort() + "/files";
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    /**
     * The tests rely on these times, such as the target readme being older and the copy taking the
     * bundle's time, so a failed setLastModified fails the test.
     */
    private static void write(Path file, String text, long timestamp) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
        assertTrue(file.toFile().setLastModified(timestamp));
    }

    @Test
    void syncMirrorsTheIndexThenChangesNothing() throws Throwable {
        write(bundle.resolve("config/options.txt"), "volume=5", 1_600_000_000_000L);
        write(bundle.resolve("readme.txt"), "new readme", 1_600_000_100_000L);
        // An empty folder in the bundle, expected to be created in the target.
        Files.createDirectories(bundle.resolve("saves/world"));
        write(target.resolve("readme.txt"), "old readme", 1_500_000_000_000L);
        write(target.resolve("extra.txt"), "not in the index", 1_500_000_000_000L);
        write(target.resolve("kept.log"), "kept by the cache", 1_500_000_000_000L);
        // kept.log is in the first set, so the sync leaves it although the index lacks it.
        SyncPolicy policy = new SyncPolicy("release", ManifestReader.read(bundle.toFile()), Set.of("kept.log"), Set.of(), Set.of());

        // The first run changes the target and returns true: extra.txt, absent from the index, is
        // deleted.
        assertTrue(DirectorySync.synchronize(policy, target.toFile(), "1.2", tracker));
        assertFalse(Files.exists(target.resolve("extra.txt")));
        assertTrue(Files.exists(target.resolve("kept.log")));
        assertTrue(Files.isDirectory(target.resolve("saves/world")));
        assertEquals("volume=5", Files.readString(target.resolve("config/options.txt")));
        assertEquals("new readme", Files.readString(target.resolve("readme.txt")));
        // The copied file takes the bundle's modification time.
        assertEquals(1_600_000_100_000L, target.resolve("readme.txt").toFile().lastModified());
        // Lengths 8 and 10 are the byte counts of 'volume=5' and 'new readme'; each download opens
        // with the given version id and closes at its full length. Only these two files are
        // fetched.
        assertEquals(List.of("beginScan", "endScan", "open 1.2 8", "close 8", "open 1.2 10", "close 10", "endSync"), heard);
        assertEquals(2, requests.size());
        // Each URL starts with the prefix's '/files' and carries the policy name.
        assertTrue(requests.stream().allMatch(path -> path.startsWith("/files") && path.contains("release")));

        SyncPolicy again = new SyncPolicy("release", ManifestReader.read(bundle.toFile()), Set.of("kept.log"), Set.of(), Set.of());
        heard.clear();
        // With target and bundle now matching, a second run returns false, reports only the scan
        // and sends no request.
        assertFalse(DirectorySync.synchronize(again, target.toFile(), "1.2", tracker));
        assertEquals(List.of("beginScan", "endScan"), heard);
        assertEquals(2, requests.size());
    }

    @Test
    void cachesKeepTheirEntries() throws Throwable {
        write(bundle.resolve("a.txt"), "index a", 1_600_000_000_000L);
        write(bundle.resolve("b.txt"), "index b", 1_600_000_000_000L);
        write(target.resolve("a.txt"), "local a", 1_500_000_000_000L);
        // a.txt is in the last set and b.txt in the middle one; the sync keeps the local a.txt,
        // does not fetch b.txt, and returns false.
        SyncPolicy policy = new SyncPolicy("release", ManifestReader.read(bundle.toFile()), Set.of(), Set.of("b.txt"), Set.of("a.txt"));
        assertFalse(DirectorySync.synchronize(policy, target.toFile(), "1.2", tracker));
        assertEquals("local a", Files.readString(target.resolve("a.txt")));
        assertFalse(Files.exists(target.resolve("b.txt")));
    }

    @Test
    void parentMustBeAFolder() throws IOException {
        File file = Files.writeString(target.resolve("file"), "x").toFile();
        SyncPolicy policy = new SyncPolicy("release", ManifestReader.read(bundle.toFile()), Set.of(), Set.of(), Set.of());
        // A regular file given as the target folder is an IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> DirectorySync.synchronize(policy, file, "1.2", tracker));
    }
}

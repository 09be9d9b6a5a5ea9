/*
 * Walks a folder tree in sorted path order. Each file is recorded as a CacheEntry under its
 * relative path, and each subfolder's relative path is recorded as a key. Both use '/' separators
 * whatever the platform's separator is.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public final class ManifestReader {

    /**
     * The manifest of what is on disk under the folder, with '/' between the names of a path.
     */
    public static DirectoryManifest read(File folder) throws IOException {
        Path root = folder.toPath();
        Map<String, CacheEntry> entries = new LinkedHashMap<>();
        Set<String> keys = new LinkedHashSet<>();
        try (Stream<Path> paths = Files.walk(root)) {
            // Sorting keeps the insertion order of both collections the same between runs over the
            // same tree.
            for (Path path : (Iterable<Path>) paths.sorted()::iterator) {
                String relative = root.relativize(path).toString().replace(File.separatorChar, '/');
                File file = path.toFile();
                if (file.isDirectory()) {
                    // The root folder relativizes to the empty string and is left out of the keys.
                    if (!relative.isEmpty()) {
                        keys.add(relative);
                    }
                } else {
                    entries.put(relative, new CacheEntry(relative, file.getName(), file.lastModified()));
                }
            }
        }
        return new DirectoryManifest(entries, keys);
    }
}

package app.core;

import java.util.Map;
import java.util.Set;

import lombok.Value;

/**
 * The files of a folder by relative path, and its folders' relative paths.
 */
@Value
public class DirectoryManifest {
    /**
     * Keyed by path relative to the folder, with '/' separators; keys holds only folders, not the
     * root.
     */
    Map<String, CacheEntry> entries;
    Set<String> keys;
}

package app.core;

import java.util.Set;

import lombok.Value;

/**
 * What a bundle sync mirrors, and the entry names that it leaves alone.
 */
@Value
public class SyncPolicy {
    String name;
    DirectoryManifest indexRef;
    /**
     * Target entries named here survive a sync even when the index lacks them.
     */
    Set<String> mirrorCache;
    Set<String> backupCache;
    Set<String> primaryCache;
}

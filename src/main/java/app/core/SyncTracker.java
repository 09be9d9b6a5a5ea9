package app.core;

/**
 * The progress of a bundle sync, as a progress view shows it.
 */
public interface SyncTracker {
    void beginScan();

    void endScan();

    /**
     * A sync with nothing to fetch stops after endScan and never calls this.
     */
    void endSync();

    void trackOpen(String versionId, long length);

    void trackClose(long position);
}

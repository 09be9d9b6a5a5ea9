package app.core;

/**
 * Reports opens, tagged with the version ID, and close positions to the tracker.
 */
public class SyncProgressListener implements Callback {
    public final SyncTracker tracker;
    public final String versionId;

    @Override
    public void onOpen(long fileLength) {
        tracker.trackOpen(versionId, fileLength);
    }

    @Override
    public void onClose(long position) {
        tracker.trackClose(position);
    }

    public SyncProgressListener(SyncTracker tracker, String versionId) {
        this.tracker = tracker;
        this.versionId = versionId;
    }
}

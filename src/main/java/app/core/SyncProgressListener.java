package app.core;

/**
 * Reports opens, tagged with the version ID given as guard, and close positions to the tracker.
 */
public class SyncProgressListener implements Callback {
    public final SyncTracker tracker;
    public final String guard;

    @Override
    public void onOpen(long fileLength) {
        tracker.trackOpen(guard, fileLength);
    }

    @Override
    public void onClose(long position) {
        tracker.trackClose(position);
    }

    public SyncProgressListener(SyncTracker tracker, String guard) {
        this.tracker = tracker;
        this.guard = guard;
    }
}

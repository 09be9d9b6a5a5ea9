package app.core;

/**
 * Hears a download start with its length and end with the bytes written.
 */
public interface Callback {
    /**
     * ArchiveWriter passes -1 here when the length is unknown.
     */
    void onOpen(long fileLength);

    void onClose(long position);
}

/*
 * Downloads each named entry from base plus name, in list order, into the same relative path under
 * the parent folder, creating missing folders first. The callback hears each file's reported
 * length before copying and the byte count after both streams close. Then the file's modification
 * time is set from timestampOf.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Function;

/**
 * Fetches the named entries of a bundle over HTTP and writes them under a folder.
 */
public final class ArchiveWriter {
    private final File parent;
    private final String base;
    private final List<String> names;
    private final Function<String, Long> timestampOf;

    public ArchiveWriter(File parent, String base, List<String> names, Function<String, Long> timestampOf) {
        this.parent = parent;
        this.base = base;
        this.names = names;
        this.timestampOf = timestampOf;
    }

    public void write(Callback callback) throws IOException {
        for (String name : names) {
            File file = new File(parent, name);
            Files.createDirectories(file.getParentFile().toPath());
            // Names are appended to base with no separator added, so base must end exactly where
            // each name should start.
            URLConnection connection = new URL(base + name).openConnection();
            long written;
            try (InputStream in = connection.getInputStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
                // getContentLengthLong gives -1 when the server sends no length.
                callback.onOpen(connection.getContentLengthLong());
                written = in.transferTo(out);
            }
            callback.onClose(written);
            // Set only after the output stream has closed, since writing would otherwise bump the
            // time again.
            file.setLastModified(timestampOf.apply(name));
        }
    }
}

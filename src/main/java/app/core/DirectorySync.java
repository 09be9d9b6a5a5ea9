/*
 * Brings a directory in line with the index held by a SyncPolicy and reports whether anything on
 * disk changed. synchronize reads the directory's manifest between beginScan and endScan on the
 * tracker. It deletes files found in neither the index nor the mirror cache, collects index
 * entries that are new or changed unless the backup or primary cache covers them, and creates
 * missing indexed directories. The collected names go to an ArchiveWriter, whose progress reaches
 * the tracker through a SyncProgressListener, and then endSync is called. The private helpers
 * build log and error text from pieces that decode unpacks from long constants.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class DirectorySync {
    private static final Logger logger = LogManager.getLogger(DirectorySync.class);

    /**
     * Throws IllegalArgumentException before any tracker call when parent is missing or is not a
     * directory. Example: the index holds {a, b}, the manifest holds {c, and b with a different
     * entry}, and all caches are empty. Then c is deleted, a is collected as new and b as changed,
     * so changes is [a, b] and the result is true.
     */
    public static boolean synchronize(@NonNull SyncPolicy policy, @NonNull File parent, @NonNull String versionID, @NonNull SyncTracker progress) throws Throwable {
        boolean wasSynced = false;
        if (!parent.exists() || !parent.isDirectory()) throw new IllegalArgumentException(notDirectoryText(parent.getAbsolutePath())
        );

        progress.beginScan();
        DirectoryManifest manifest = ManifestReader.read(parent);
        progress.endScan();

        /* Remove files that are neither indexed nor covered by the mirror cache */
        Iterator<Map.Entry<String, CacheEntry>> iterator = manifest.getEntries().entrySet().iterator();
        // Removing through the iterator, not the map, keeps the walk free of
        // ConcurrentModificationException and drops each deleted file from the manifest.
        while (iterator.hasNext()) {
            Map.Entry<String, CacheEntry> entry = iterator.next();
            if (!policy.getIndexRef().getEntries().containsKey(entry.getKey()) && !policy.getMirrorCache().contains(entry.getKey())) {
                File file = new File(parent, entry.getKey());
                logger.info(
                        deleteLogMessage(),
                        file
                );
                // A failed delete ends the whole sync with IOException; files already deleted stay
                // deleted and nothing is archived.
                if (!file.delete()) throw new IOException(deleteFailedText(
                        file.getAbsolutePath(),
                        parent.getAbsolutePath(),
                        entry.getKey())
                );
                iterator.remove();
                wasSynced = true;
            }
        }
        // A name the index holds but the manifest lacks counts as new unless the backup cache
        // lists it.
        List<String> changes = new ArrayList<>();
        for (String entryName : policy.getIndexRef().getEntries().keySet()) {
            if (!manifest.getEntries().containsKey(entryName) && !policy.getBackupCache().contains(entryName)) {
                logger.info(
                        createLogMessage(),
                        entryName
                );
                changes.add(entryName);
            }
        }
        // Only names present in both the manifest and the index, whose entries differ by equals,
        // are collected here, so neither loop repeats a name from the other.
        for (Map.Entry<String, CacheEntry> entry : policy.getIndexRef().getEntries().entrySet()) {
            CacheEntry existingEntry = manifest.getEntries().get(entry.getKey());
            if (existingEntry != null && !existingEntry.equals(entry.getValue()) && !policy.getPrimaryCache().contains(entry.getKey())) {
                logger.info(
                        changedLogMessage(),
                        entry.getKey()
                );
                changes.add(entry.getKey());
            }
        }
        /* Create any indexed directories that are missing */
        for (String directoryName : policy.getIndexRef().getKeys()) {
            // getKeys is read as directory names, apart from the file entries; mkdirs also creates
            // missing parents, and any existing path is left as it is, even a plain file.
            File directory = new File(parent, directoryName);
            if (!directory.exists()) {
                if (!directory.mkdirs()) throw new IOException(createFailedText(
                        directory.getAbsolutePath(),
                        parent.getAbsolutePath(),
                        directoryName)
                );
                wasSynced = true;
            }
        }
        // The archive and endSync happen only when a name was collected; every collected name is
        // an index key, so the timestamp lookup in the lambda always finds an entry.
        if (!changes.isEmpty()) {
            wasSynced = true;
            String archiveName = archiveAddress(ArchiveNames.prefix, policy.getName());
            ArchiveWriter archive = new ArchiveWriter(parent, archiveName, changes, k -> policy.getIndexRef().getEntries().get(k).getTimestamp());
            // versionID travels to the tracker with each opened file.
            archive.write(new SyncProgressListener(progress, versionID));
            progress.endSync();
        }
        return wasSynced;
    }

    /* Unpacks each value XORed with the key into eight little-endian bytes */
    private static byte[] decode(long[] values, long key) {
        // Each long yields eight bytes, where byte j holds bits 8j to 8j+7 of value XOR key. For
        // example, if value XOR key is 0x0102, the first two bytes are 0x02 and 0x01 and the other
        // six are zero.
        byte[] bytes = new byte[values.length * 8];
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte) (int) ((values[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    /**
     * Error text for a parent that is missing or not a directory: a fixed message followed by the
     * absolute path.
     */
    private static String notDirectoryText(String path) {
        StringBuilder builder = new StringBuilder();
        builder.append(notDirectoryMessage());
        builder.append(path);
        return builder.toString();
    }

    /**
     * Same layout as deleteFailedText, with only the opening piece different: the opening, the
     * failing path, a separator, the parent path, a second separator, the entry name and a closing
     * piece.
     */
    private static String createFailedText(String path, String parentPath, String name) {
        StringBuilder builder = new StringBuilder();
        builder.append(buildPrefix());
        builder.append(path);
        builder.append(pathSeparator());
        builder.append(parentPath);
        builder.append(nameSeparator());
        builder.append(name);
        builder.append(messageEnd());
        return builder.toString();
    }

    private static String deleteFailedText(String path, String parentPath, String name) {
        StringBuilder builder = new StringBuilder();
        builder.append(deleteFailedPrefix());
        builder.append(path);
        builder.append(pathSeparator());
        builder.append(parentPath);
        builder.append(nameSeparator());
        builder.append(name);
        builder.append(messageEnd());
        return builder.toString();
    }

    /**
     * The archive name is the prefix, a fixed infix, the policy name and a fixed suffix, in that
     * order.
     */
    private static String archiveAddress(String prefix, String name) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(archiveInfix());
        builder.append(name);
        builder.append(archiveSuffix());
        return builder.toString();
    }

    /**
     * Each text piece below decodes its longs with its own key, keeps the first n decoded bytes
     * with Arrays.copyOf and turns them into a String in the platform default charset.
     */
    private static String pathSeparator() {
        long[] tokens = {1995853324147956237L};
        byte[] decoded = Arrays.copyOf(decode(tokens, 1995853324147962413L), 2);
        return new String(decoded, 0, 2);
    }

    private static String messageEnd() {
        long[] tokens = {8850921895208383365L};
        byte[] decoded = Arrays.copyOf(decode(tokens, 8850921895208383404L), 1);
        return new String(decoded, 0, 1);
    }

    private static String nameSeparator() {
        long[] tokens = {-6283417610900587568L};
        byte[] decoded = Arrays.copyOf(decode(tokens, -6283417610900595716L), 2);
        return new String(decoded, 0, 2);
    }

    private static String deleteLogMessage() {
        long[] tokens = {6633761232478433497L, 6719883804778328253L, 4278928440170346996L};
        byte[] decoded = Arrays.copyOf(decode(tokens, 4278898783960307101L), 22);
        return new String(decoded, 0, 22);
    }

    private static String createLogMessage() {
        long[] tokens = {8847892269556715787L, 3947436005926783250L, 6532026133580238111L};
        byte[] decoded = Arrays.copyOf(decode(tokens, 6532026289866026096L), 21);
        return new String(decoded, 0, 21);
    }

    private static String buildPrefix() {
        long[] tokens = {312080741638197951L, 1465001155541177238L, 650401633625817488L, 8103347519091422169L};
        byte[] decoded = Arrays.copyOf(decode(tokens, 8103347519091422201L), 25);
        return new String(decoded, 0, 25);
    }

    private static String changedLogMessage() {
        long[] tokens = {-5338943584297900214L, -2092403579484455085L, -7672936307399150781L};
        byte[] decoded = Arrays.copyOf(decode(tokens, -7672955700050208207L), 22);
        return new String(decoded, 0, 22);
    }

    private static String archiveSuffix() {
        long[] tokens = {-6240455065414925005L};
        byte[] decoded = Arrays.copyOf(decode(tokens, -6240455065414925028L), 1);
        return new String(decoded, 0, 1);
    }

    private static String notDirectoryMessage() {
        long[] tokens = {5792388097176427986L, 1307941962279470841L, 5797454611307938042L};
        // Unlike the other pieces, this one keeps all 24 decoded bytes of its three longs.
        byte[] decoded = decode(tokens, 8072380332257620891L);
        return new String(decoded);
    }

    private static String deleteFailedPrefix() {
        long[] tokens = {7780139933183221781L, 8839612814851760444L, 8788943015200072819L, 2294857140272868666L};
        byte[] decoded = Arrays.copyOf(decode(tokens, 2294857140812038483L), 28);
        return new String(decoded, 0, 28);
    }

    private static String archiveInfix() {
        long[] tokens = {-1159783880608562202L, -1160915278073626437L, -8462266058278227996L};
        byte[] decoded = Arrays.copyOf(decode(tokens, -8462266058278228023L), 17);
        return new String(decoded, 0, 17);
    }
}

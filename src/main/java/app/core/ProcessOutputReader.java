/*
 * Reads a child process's stdout and stderr on two threads started by the constructor, each adding
 * one line at a time to its own copy-on-write list and to the log until the stream ends or fails.
 * Callers share these lists with the reader threads: containsOutput and the getters can run while
 * lines are still arriving, and awaitThreads joins both threads so later reads see all output.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;
import lombok.NonNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Continuously reads the stdout and stderr of a {@link Process} and records the produced lines.
 */
public final class ProcessOutputReader {

    /**
     * Every line read is logged at info level; a read failure is logged at error level.
     */
    private static final Logger logger = LogManager.getLogger(ProcessOutputReader.class);

    /**
     * A copy-on-write list lets callers and containsOutput iterate while a reader thread adds
     * lines; the getter returns this live list.
     */
    @Getter
    private final List<String> stdoutLines;

    @Getter
    private final List<String> stderrLines;

    /**
     * Both threads are started in the constructor and joined only by awaitThreads.
     */
    private final Thread stdoutThread, stderrThread;

    public ProcessOutputReader(@NonNull Process process) {
        this.stdoutLines = new CopyOnWriteArrayList<>();
        this.stderrLines = new CopyOnWriteArrayList<>();

        // A Process's input stream is the child's standard output.
        @NonNull InputStream stdoutStream = process.getInputStream();
        @NonNull InputStream stderrStream = process.getErrorStream();


        stdoutThread = new Thread(() -> {
            pumpStream(stdoutStream, stdoutLabel(), stdoutLines);
        }, stdoutThreadName());
        // Reading starts before the constructor returns, so the lists may already hold lines when
        // it does.
        stdoutThread.start();


        stderrThread = new Thread(() -> {
            pumpStream(stderrStream, stderrLabel(), stderrLines);
        }, stderrThreadName());
        stderrThread.start();
    }


    /**
     * @param line the text to look for in the recorded output
     * @return {@code true} if any recorded stdout / stderr line contains the given text.
     */
    public boolean containsOutput(@NonNull String line) {
        // Stdout is searched first, and the search stops at the first line containing the text.
        return listContains(line, stdoutLines) || listContains(line, stderrLines);
    }

    /**
     * Waits until both reader threads have completely processed their streams.
     */
    public void awaitThreads() throws InterruptedException {
        // If this join is interrupted, stderrThread is not joined and keeps running.
        stdoutThread.join();
        stderrThread.join();
    }


    private void pumpStream(
            @NonNull InputStream stream,
            @NonNull String streamLabel,
            @NonNull List<@NonNull String> result
    ) {
        // The same buffer is passed to every readLine call for this stream.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        @NonNull String line;
        try {
            while (true) {
                // The loop ends only by an exception: EOFException ends it quietly, and any other
                // IOException is logged.
                line = LineReader.readLine(stream, true, buffer);
                result.add(line);
                logger.info(line);
            }
        } catch (EOFException suppressed) {
            // End of stream reached -> stop reading
        } catch (IOException ex) {
            // Lines read before the failure stay in the list.
            logger.error(readErrorMessage(), streamLabel, ex);
        }
    }


    private static boolean listContains(@NonNull String line, @NonNull List<@NonNull String> list) {
        for (String l : list) {
            if (l.contains(line)) {
                return true;
            }
        }
        return false;
    }

    private static String stdoutThreadName() {
        // Decodes two longs into 16 bytes, keeps the first 13 and turns them into a String using
        // the default charset.
        byte[] bytes = Arrays.copyOf(decode(new long[]{-3571497180641663343L, -4877668620390665337L}, -4877668558727867678L), 13);
        return new String(bytes, 0, 13);
    }

    private static String stderrThreadName() {
        byte[] bytes = Arrays.copyOf(decode(new long[]{2818024317099727710L, 6141731419634028104L}, 6141731618731077421L), 13);
        return new String(bytes, 0, 13);
    }

    private static String stdoutLabel() {
        // One long gives 8 bytes, of which the first 3 form the label.
        byte[] bytes = Arrays.copyOf(decode(new long[]{9056358226795355790L}, 9056358226792459233L), 3);
        return new String(bytes, 0, 3);
    }

    private static String stderrLabel() {
        byte[] bytes = Arrays.copyOf(decode(new long[]{-805177594072669125L}, -805177594071509410L), 3);
        return new String(bytes, 0, 3);
    }

    private static String readErrorMessage() {
        byte[] bytes = Arrays.copyOf(decode(new long[]{-5387537987845117574L, -5603710786988218285L, -4531752779273491384L}, -4531752777336436676L), 20);
        return new String(bytes, 0, 20);
    }

    // XORs every value with the key and unpacks it into 8 bytes, lowest byte first.
    private static byte[] decode(long[] values, long key) {
        // Byte j of entry i comes from bits j*8 to j*8+7 of values[i] ^ key; for example, j = 2
        // shifts right by 16 and keeps the low 8 bits.
        byte[] bytes = new byte[values.length * 8];
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte) (int) ((values[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }
}

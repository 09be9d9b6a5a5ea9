/*
 * Routes everything the program prints into one java.util.logging logger. createLogger resets the
 * LogManager, adds a console handler that flushes after each record and, when file logging is on,
 * a rotating file handler, then replaces System.err and System.out with streams that turn each
 * flushed chunk into a record. Every text constant is rebuilt at class load or call time through
 * unpackBytes. The static initializers fill the patterns and the property value before
 * createLogger can read them.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

@Deprecated
public class LogConfig {
    
    /**
     * Read only when createLogger builds its formatters, so changes made later affect only loggers
     * created afterwards; each value becomes a SimpleDateFormat pattern.
     */
    public static String consolePattern;
    public static String filePattern;
    /**
     * Checked on each createLogger call; set it to false before the call to get a console-only
     * logger.
     */
    public static boolean fileLoggingEnabled = true;
    // Standard output before any redirect: later calls to createLogger still write the console here.
    private static final PrintStream console = System.out;
    
    static {
        consolePattern = buildConsolePattern();
        filePattern = buildFilePattern();
    }
    
    /**
     * Read once at class load and possibly null, in which case the equals test in
     * LoggingStream.flush never matches.
     */
    private static final String propertyValue;
    
    static {
        String key = buildPropertyKey();
        propertyValue = System.getProperty(key);
    }
    
    /**
     * Two longs give 16 bytes, of which the first 12 form the pattern; the String uses the
     * platform default charset, as do the other builders.
     */
    private static String buildConsolePattern() {
        long[] data;
        long offset;
        data = new long[] { -339437673806437348L, -8630821757994336390L };
        offset = -8630821759381427116L;
        byte[] bytes = unpackBytes(data, offset);
        bytes = Arrays.copyOf(bytes, 12);
        return new String(bytes, 0, 12);
    }
    
    private static String buildFilePattern() {
        long[] data;
        long offset;
        data = new long[] { 2313725568906279427L, 3053231661706876488L, 6441606774286512148L };
        offset = 6441606966808403559L;
        byte[] bytes = unpackBytes(data, offset);
        bytes = Arrays.copyOf(bytes, 21);
        return new String(bytes, 0, 21);
    }
    
    private static String buildPropertyKey() {
        long[] data;
        long offset;
        data = new long[] { -4552441004562504495L, -5712963154130092068L };
        offset = -5713088630859280963L;
        byte[] bytes = unpackBytes(data, offset);
        bytes = Arrays.copyOf(bytes, 14);
        return new String(bytes, 0, 14);
    }
    
    /**
     * No copyOf here, so all 32 unpacked bytes, including any trailing ones, become the message.
     */
    private static String ioErrorMessage() {
        long[] data;
        long offset;
        data = new long[] { -1418469392502464946L, -497219403127971993L, -857452084051356060L, -1579182803849283731L };
        offset = -7462198504039301368L;
        byte[] bytes = unpackBytes(data, offset);
        return new String(bytes);
    }
    
    /**
     * The name selects the logger that Logger.getLogger returns and createLogger configures.
     */
    private static String loggerName() {
        long[] data;
        long offset;
        data = new long[] { 5575073112547419062L };
        offset = 5575121074952540113L;
        byte[] bytes = unpackBytes(data, offset);
        bytes = Arrays.copyOf(bytes, 6);
        return new String(bytes, 0, 6);
    }
    
    public static Logger createLogger(String logFilePath) {
        // reset removes and closes the handlers of every logger, including those added by an
        // earlier call, so repeated calls do not stack duplicate handlers.
        LogManager.getLogManager().reset();
        Logger logger = Logger.getLogger(loggerName());
        
        // Console handler
        logger.addHandler(new StreamHandler(console, new LogFormatter(consolePattern, false)) {
            @Override
            public synchronized void publish(LogRecord record) {
                super.publish(record);
                // Without this flush, StreamHandler would hold console output in its buffer until
                // a later flush or close.
                flush();
            }

            // The next call's reset closes this handler; the console itself stays open.
            @Override
            public synchronized void close() {
                flush();
            }
        });
        
        if (fileLoggingEnabled) {
            try {
                final int ONE_KB = 1024;
                final int ONE_MB = 1024 * ONE_KB;
                // 16 * 1024 * 1024 = 16777216 bytes per file, rotated across at most 4096 files.
                int limit = 16 * ONE_MB;
                int numLogFiles = 4096;
                
                // Passing true appends to an existing file instead of truncating it; an unusable
                // path throws IOException.
                FileHandler fileHandler = new FileHandler(logFilePath, limit, numLogFiles, true);
                fileHandler.setFormatter(new LogFormatter(filePattern, true));
                logger.addHandler(fileHandler);
            } catch (IOException e) {
                // On the first call System.err is still the original stream; on a later one the
                // line goes through the console handler. Logging then continues with that handler only.
                System.err.println(ioErrorMessage());
                e.printStackTrace();
            }
        }
        
        // With autoflush on, each println ends in LoggingStream.flush, which logs the buffered
        // text as one record.
        System.setErr(new PrintStream(new LoggingStream(logger, Level.SEVERE), true));
        System.setOut(new PrintStream(new LoggingStream(logger, Level.INFO), true));
        
        return logger;
    }
    
    @Deprecated
    private static class LoggingStream extends ByteArrayOutputStream {
        
        private final Logger logger;
        private final Level level;
        
        /**
         * Eight unpacked bytes are cut to five; if the name is not a supported charset, toString
         * throws UnsupportedEncodingException out of flush.
         */
        private static String charsetName() {
            long[] data;
            long offset;
            data = new long[] { 7376028251556152869L };
            offset = 7376028285291352688L;
            byte[] bytes = unpackBytes(data, offset);
            bytes = Arrays.copyOf(bytes, 5);
            return new String(bytes, 0, 5);
        }
        
        /**
         * logp receives this for both the source class and the source method.
         */
        private static String emptyString() {
            return new String();
        }
        
        public LoggingStream(Logger logger, Level level) {
            this.logger = logger;
            this.level = level;
        }
        
        @Override
        public void flush() throws IOException {
            // Decodes everything written since the last flush, and reset empties the buffer so the
            // next record starts fresh.
            String record = toString(charsetName());
            super.reset();
            
            // A flush with nothing buffered is dropped, and so is text exactly equal to the
            // property value.
            if (!record.isEmpty() && !record.equals(getPropertyValue())) {
                logger.logp(level, emptyString(), emptyString(), record);
            }
        }
    }
    
    public static String getPropertyValue() {
        return propertyValue;
    }
    
    @Deprecated
    private static class LogFormatter extends Formatter {
        
        private String pattern;
        private final boolean stripAnsi;
        private final SimpleDateFormat dateFormat;
        
        public LogFormatter(String pattern, boolean stripAnsi) {
            this.pattern = pattern;
            this.stripAnsi = stripAnsi;
            // Each handler gets its own instance, so no date format is shared between the two
            // handlers.
            dateFormat = new SimpleDateFormat(this.pattern, Locale.US);
        }
        
        @Override
        public String format(LogRecord record) {
            StringBuilder buffer = new StringBuilder();
            
            // strip ANSI escape codes if needed (for the file)
            if (stripAnsi) {
                String message = record.getMessage();
                StringBuilder sb = new StringBuilder(message.length());
                boolean inEscape = false;
                
                boolean escaped = false;
                
                // An ESC starts skipping, and characters stay skipped up to and including the next
                // 'm'; for ESC + "[31mError" only "Error" is kept.
                for (int i = 0; i < message.length(); i++) {
                    int ch = message.charAt(i);
                    
                    if (ch == '\u001B') {
                        escaped = true;
                        
                        inEscape = true;
                        continue;
                    }
                    
                    if (inEscape) {
                        if (ch == 'm')
                            inEscape = false;
                    } else {
                        sb.append((char) ch);
                    }
                }
                // The record object is shared by all handlers; the console handler was added
                // first, so it publishes before this change and keeps the escape codes.
                if (escaped)
                    record.setMessage(sb.toString());
            }
            buffer.append('[');
            // The millis are boxed to a Long, which DateFormat.format accepts as a Number.
            buffer.append(dateFormat.format(record.getMillis()));
            buffer.append(separator());
            // INFO records carry no level tag; other levels get a second bracket with the level
            // name.
            if (record.getLevel() != Level.INFO) {
                buffer.append('[');
                buffer.append(record.getLevel().getName());
                buffer.append(separator());
            }
            // formatMessage fills in any record parameters, after the stripping above.
            buffer.append(formatMessage(record));
            // Only console output, where stripAnsi is false, gets AnsiColors.RST after the
            // message.
            if (!stripAnsi)
                buffer.append(AnsiColors.RST);
            buffer.append('\n');
            
            Throwable thrown = record.getThrown();
            if (thrown != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                thrown.printStackTrace(pw);
                // The stack trace follows the message line, already ending in its own line breaks.
                buffer.append(sw);
            }
            
            return buffer.toString();
        }
        
        /**
         * Eight unpacked bytes are cut to the two-character separator placed after the date and
         * after the level.
         */
        private static String separator() {
            long[] data;
            long offset;
            data = new long[] { -907679501439961156L };
            offset = -907679501439969311L;
            byte[] bytes = unpackBytes(data, offset);
            bytes = Arrays.copyOf(bytes, 2);
            return new String(bytes, 0, 2);
        }
    }
    
    // XORs each long with the mask and splits the result into little-endian bytes
    private static byte[] unpackBytes(long[] data, long mask) {
        // Always eight bytes per long, so callers cut the array to their string's length with
        // copyOf.
        byte[] bytes = new byte[data.length * 8];
        
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Byte j is bits 8j to 8j+7 of the masked long; for a masked value 0x0102, the
                // bytes are 0x02, 0x01, then zeros, and the & 255 discards sign bits from the
                // arithmetic shift.
                bytes[i * 8 + j] = (byte) ((data[i] ^ mask) >> (j * 8) & 255);
            }
        }
        
        return bytes;
    }
}

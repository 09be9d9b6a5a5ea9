/*
 * Reads, writes and parses the first line of an HTTP-style request and the headers after it. It
 * keeps the method, the raw path, the path segments, a trailing-separator flag and an ordered map
 * of query parameters in public fields; version and headers are inherited from HttpMessage. read()
 * fills these fields from a stream and then passes the rest of the stream to HeaderCodec. write()
 * sends the same fields back as UTF-8 text with CRLF line ends, followed by the headers and a
 * blank line. parse() fills the fields from one string instead. Every literal string comes from a
 * small static helper that rebuilds it from masked long constants through decode().
 */
package app.core;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import lombok.NonNull;

/**
 * Mutable holder with public fields. read() and parse() add to queryParams without clearing it, so
 * calling them again on one instance merges the new parameters with the earlier ones.
 */
@Deprecated
public class RequestLine extends HttpMessage {

    /**
     * Starts as defaultMethod() and is replaced by read(); parse() leaves it as it is.
     */
    public String method;
    /**
     * The raw second element of the line read by read(), query included; parse() never sets it, so
     * after parse() alone it stays null.
     */
    public String path;
    /**
     * LinkedHashMap keeps insertion order, so write() emits parameters in the order they were
     * read. A repeated name replaces the earlier value but keeps its first position: reading
     * a=1&b=2&a=3 writes back a=3&b=2.
     */
    public final Map<String, String> queryParams;
    /**
     * Path pieces without separators. An empty array stands for the root path, and write() puts a
     * separator before each element.
     */
    public @Deprecated String[] pathSegments;
    public @Deprecated boolean trailingSlash;

    /**
     * A zero-length array has no elements to change, so one instance is shared by every object.
     */
    private static final String[] EMPTY_SEGMENTS = new String[0];

    public RequestLine() {
        method = defaultMethod();
        pathSegments = EMPTY_SEGMENTS;
        queryParams = new LinkedHashMap<>();
    }

    /**
     * String.split drops trailing empty strings, so a path that ends in the separator gives no
     * empty last segment; trailingSlash records that separator instead.
     */
    public void setPathSegments(@NonNull String path) {
        // Throws a NullPointerException with the helper's message before split could throw one
        // without a message.
        if (path == null) {
            throw new NullPointerException(nullPathMessage());
        }
        // split treats the separator as a regex, and a leading separator gives an empty first
        // element, so callers pass the path without it.
        this.pathSegments = path.split(pathSeparator());
        this.trailingSlash = path.endsWith(pathSeparator());
    }
    
    @Override
    public void read(@NonNull InputStream socketInputStream) throws IOException {
        
        if (socketInputStream == null) {
            throw new NullPointerException(nullInputMessage());
        }
        
        // readLine returns null at the end of the stream, which is reported as EOFException and
        // not as a malformed line.
        String line = StreamUtil.readLine(socketInputStream);
        
        if (line == null) {
            throw new EOFException();
        }
        
        // Exactly three parts are required: method, target and version. An extra separator gives
        // more parts, and a trailing one is dropped by split, so both cases fail the length check.
        String[] elements = line.split(elementSeparator());
        
        if (elements.length != 3) {
            throw new IOException(lineErrorPrefix() + line + errorSuffix());
        }
        
        method = elements[0];
        
        path = elements[1];
        
        // The root path yields no segments; trailingSlash is left as it was.
        if (path.equals(pathSeparator())) {
            pathSegments = EMPTY_SEGMENTS;
        } else if (path.startsWith(pathSeparator())) {
            
            // Drops the leading separator so that the split below does not produce an empty first
            // segment.
            String p = path.substring(1);
            
            if (p.indexOf('?') != -1) {
                
                // tokens[0] holds the path part and tokens[1] holds the query part, empty when the
                // path ends in '?'.
                String[] tokens = p.split(querySeparator(), 2);
                
                // p holds the query for now and goes back to the path part at the end of this
                // block, before the segments are split.
                p = tokens[1];
                
                if (p.indexOf('&') != -1) {
                    
                    String[] params = p.split(paramSeparator());
                    
                    for (String token : params) {
                        
                        if (token.indexOf('=') != -1) {
                        
                            // Limit 2 keeps any later '=' inside the value: a=b=c stores a with
                            // the value b=c.
                            String[] nameval = token.split(keyValueSeparator(), 2);

                            queryParams.put(nameval[0], nameval[1]);
                        
                        } else {
                            
                            // A name without '=' is stored with a null value. An empty piece, as
                            // between two adjacent '&', stores the empty name.
                            queryParams.put(token, null);
                        }
                    }
                    
                } else if (p.indexOf('=') != -1) {
                    
                    String[] nameval = p.split(keyValueSeparator(), 2);
                    
                    queryParams.put(nameval[0], nameval[1]);
                    
                } else {
                    
                    // An empty query, from a target ending in '?', stores the empty name with a
                    // null value.
                    queryParams.put(p, null);
                }
                
                p = tokens[0];
            }
            
            if (p.indexOf('/') != -1) {
                
                pathSegments = p.split(pathSeparator());
                trailingSlash = p.endsWith(pathSeparator());
                
            } else {
                
                // With no separator the whole rest is one segment. For a target of only the
                // separator followed by a query, that segment is the empty string.
                pathSegments = new String[] {p};
            }
            
        } else {
            
            // A target that does not start with the separator is rejected, and its text goes into
            // the message.
            throw new IOException(pathErrorPrefix() + path + errorSuffix());
        }
        
        version = elements[2];
        
        // Headers are read from the same stream right after the request line, so this call must
        // come last.
        HeaderCodec.read(headers, socketInputStream);
    }
    
    @Override
    public void write(@NonNull OutputStream socketOutputStream) throws IOException {
        
        if (socketOutputStream == null) {
            throw new NullPointerException(nullOutputMessage());
        }
        
        // The writer is flushed at the end but never closed, so the socket stream stays open.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socketOutputStream, StandardCharsets.UTF_8));
        
        writer.write(method);
        writer.write(' ');
        
        // No segments means the root, written as a single slash.
        if (pathSegments.length == 0) {
            
            writer.write('/');
        
        } else {
            
            for (String segment : pathSegments) {

                writer.write('/');
                writer.write(segment);
            }
            
            // The flag restores the separator that split dropped.
            if (trailingSlash) {
                
                writer.write('/');
            }
        }
        
        if (queryParams.size() > 0) {
            
            writer.write('?');
            
            Set<String> keys = queryParams.keySet();
            
            Iterator<String> it = keys.iterator();
            
                while (it.hasNext()) {

                    String key = it.next();

                    writer.write(key);

                    // A parameter read without '=' has a null value and is written back as its name alone.
                    if (queryParams.get(key) != null) {

                        writer.write('=');
                        writer.write(queryParams.get(key));
                    }

                    // '&' goes only between pairs, never after the last one.
                    if (it.hasNext()) {

                        writer.write('&');
                    }
                }
        }
            
        writer.write(' ');
        
        writer.write(version);
        // HTTP ends each line with CRLF, whatever the platform's line separator.
        writer.write("\r\n");

        // HeaderCodec writes the header lines through the same writer, and the empty line that
        // follows ends the header block.
        HeaderCodec.write(headers, writer);
        
        writer.write("\r\n");
        // Without this flush, buffered text might never reach the socket.
        writer.flush();
    }

    /**
     * Optional prefix, then a part stored as a header, then the path and the query. Each call adds
     * a header and never clears the ones already there.
     */
    public void parse(@NonNull String requestLine) {

        if (requestLine == null) {
            throw new NullPointerException(nullRequestLineMessage());
        }

        String s = requestLine.trim();
        
        // prefixSeparator() builds a three-byte string, which matches the skip of three characters
        // below.
        int i = s.indexOf(prefixSeparator());
        
        if (i != -1) {

            String prefix = s.substring(0, i);
            
            // Only two prefixes are accepted. Any other throws IllegalArgumentException naming
            // both the trimmed input and the prefix.
            if (!prefix.equals(allowedPrefix()) && !prefix.equals(alternatePrefix())) {
                
                throw new IllegalArgumentException(parseErrorPrefix() + s + parseErrorInfix() + prefix);
            }

            // skip the three-character separator
            s = s.substring(i + 3);
        }
        
        // The text before the first slash goes under headerName(). With no slash, the whole rest,
        // query included, becomes that value and pathSegments is not changed.
        i = s.indexOf('/');
        
        if (i != -1) {
            
            headers.add(headerName(), s.substring(0, i));
            // The query, if any, is read below; it is not part of the path.
            setPathSegments(s.substring(i + 1).split(querySeparator(), 2)[0]);
            
        } else {

            headers.add(headerName(), s);
        }
        
        // The search runs over the whole remaining string, so a '?' before the first slash also
        // starts a query.
        i = s.indexOf('?');
        
        if (i != -1) {
            
            String q = s.substring(i + 1);
            
            // An empty query splits to one empty piece, which is stored as the empty name with a
            // null value.
            String[] parts = q.split(paramSeparator());
            
            // Each part is split at its first '=', so any later '=' stays inside the value. A part
            // without '=' is stored with a null value, as read() does.
            for (String part : parts) {

                i = part.indexOf('=');
                
                if (i == -1) {
                    queryParams.put(part, null);
                } else {
                    queryParams.put(part.substring(0, i), part.substring(i + 1));
                }
            }
        }
    }

    @Override
    public String toString() {
        // Labels from the helpers alternate with field values; deepToString prints the segments
        // array in brackets.
        return new StringBuilder()
                .append(toStringHead())
                .append(super.toString())
                .append(methodLabel())
                .append(method)
                .append(segmentsLabel())
                .append(Arrays.deepToString(pathSegments))
                .append(paramsLabel())
                .append(queryParams)
                .append(pathLabel())
                .append(path)
                .append(trailingSlashLabel())
                .append(trailingSlash)
                .append(toStringTail())
                .toString();
    }

    // Rebuilds the bytes of a string stored as XOR-masked longs, lowest byte first.
    private static byte[] decode(long[] words, long key) {
        // Eight bytes per long. Callers keep only the leading bytes they need through
        // Arrays.copyOf.
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Byte j of word i is bits 8j to 8j+7 of the unmasked word: * binds tighter than
                // >>, which binds tighter than &. For j = 1 the shift is 8, and 0xff keeps the
                // next byte up.
                bytes[i * 8 + j] = (byte) (int) ((words[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    private static String errorSuffix() {
        // Keeps the first byte only. new String(byte[], int, int) uses the platform's default
        // charset.
        byte[] bs = Arrays.copyOf(decode(new long[] {585916863321674729L}, 585916863321674699L), 1);
        return new String(bs, 0, 1);
    }

    private static String keyValueSeparator() {
        byte[] bs = Arrays.copyOf(decode(new long[] {-3030777900954190147L}, -3030777900954190208L), 1);
        return new String(bs, 0, 1);
    }

    private static String paramsLabel() {
        byte[] bs = Arrays.copyOf(decode(new long[] {-771102830872678083L}, -760812117914283759L), 7);
        return new String(bs, 0, 7);
    }

    private static String nullPathMessage() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                983018548598953034L,
                4897505631178216535L,
                989498327064468309L,
                4897515474253529176L,
                3303120985196353871L}, 3303120985194509626L), 35);
        return new String(bs, 0, 35);
    }

    private static String pathSeparator() {
        byte[] bs = Arrays.copyOf(decode(new long[] {6774239219551734907L}, 6774239219551734868L), 1);
        return new String(bs, 0, 1);
    }

    private static String elementSeparator() {
        byte[] bs = Arrays.copyOf(decode(new long[] {-4064564257302378816L}, -4064564257302378784L), 1);
        return new String(bs, 0, 1);
    }

    private static String lineErrorPrefix() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                -1027898702357563438L,
                -5137372923251625731L,
                -3325834658478654219L}, -3325834657977460325L), 20);
        return new String(bs, 0, 20);
    }

    private static String querySeparator() {
        // Two bytes long; the split calls that use it take it as a regex with a limit of 2.
        byte[] bs = Arrays.copyOf(decode(new long[] {-3629422996049103712L}, -3629422996049114116L), 2);
        return new String(bs, 0, 2);
    }

    private static String pathErrorPrefix() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                -2727503490170890436L,
                -4653726782279608811L}, -4663331824568256911L), 15);
        return new String(bs, 0, 15);
    }

    private static String segmentsLabel() {
        byte[] bs = Arrays.copyOf(decode(new long[] {-4314877257985276649L}, -4313584729978804933L), 7);
        return new String(bs, 0, 7);
    }

    private static String headerName() {
        byte[] bs = Arrays.copyOf(decode(new long[] {7598756016780652116L}, 7598756016047636764L), 4);
        return new String(bs, 0, 4);
    }

    private static String parseErrorInfix() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                -7463539878866926902L,
                -632700646413265010L}, -641690978800043795L), 15);
        return new String(bs, 0, 15);
    }

    private static String pathLabel() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                5118317986911312934L,
                2762834634257994878L}, 2762834634258873354L), 11);
        return new String(bs, 0, 11);
    }

    private static String toStringHead() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                -8557110768054568214L,
                -6824282680089187637L}, -6824226130994749512L), 14);
        return new String(bs, 0, 14);
    }

    private static String trailingSlashLabel() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                3230455137780618824L,
                631336072633943301L,
                6967514735156196953L}, 6967514735156196964L), 17);
        return new String(bs, 0, 17);
    }

    private static String nullOutputMessage() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                -2710408926058240963L,
                -2869669838536629453L,
                -3070700180604289988L,
                -4454936980457511641L,
                -5241413607732527810L}, -5241413607732522670L), 34);
        return new String(bs, 0, 34);
    }

    private static String alternatePrefix() {
        byte[] bs = Arrays.copyOf(decode(new long[] {1747118418067208853L}, 1747117940513459965L), 5);
        // Five bytes; parse() accepts it as a prefix, as it does allowedPrefix().
        return new String(bs, 0, 5);
    }

    private static String nullInputMessage() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                -3944364335763495457L,
                -4161181075120463676L,
                -2500116165883468389L,
                -4297977913517429822L,
                -6327577286736835622L}, -6327577286736835658L), 33);
        return new String(bs, 0, 33);
    }

    private static String parseErrorPrefix() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                4722484454948756340L,
                981713093671543157L,
                7056520470793818653L}, 7056520470793827645L), 18);
        return new String(bs, 0, 18);
    }

    private static String nullRequestLineMessage() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                -9149907434996485721L,
                -8986180269776883277L,
                -8213192774496391492L,
                -7400913162492954713L,
                -1430864009611432002L}, -1430864009611426862L), 34);
        return new String(bs, 0, 34);
    }

    private static String toStringTail() {
        byte[] bs = Arrays.copyOf(decode(new long[] {727740275777089574L}, 727740275777089551L), 1);
        return new String(bs, 0, 1);
    }

    private static String prefixSeparator() {
        byte[] bs = Arrays.copyOf(decode(new long[] {2410620992312581457L}, 2410620992310948459L), 3);
        return new String(bs, 0, 3);
    }

    private static String paramSeparator() {
        byte[] bs = Arrays.copyOf(decode(new long[] {-2843719461317149193L}, -2843719461317149231L), 1);
        return new String(bs, 0, 1);
    }

    private static String defaultMethod() {
        // Three bytes; the constructor uses it as the method before any read().
        byte[] bs = Arrays.copyOf(decode(new long[] {521741855095024194L}, 521741855091601157L), 3);
        return new String(bs, 0, 3);
    }

    private static String methodLabel() {
        byte[] bs = Arrays.copyOf(decode(new long[] {
                6529585868358206679L,
                4535924946576860358L}, 4535924946576860411L), 9);
        return new String(bs, 0, 9);
    }

    private static String allowedPrefix() {
        byte[] bs = Arrays.copyOf(decode(new long[] {5400707239545529873L}, 5400707239269470841L), 4);
        // Four bytes, compared in parse() against the text before prefixSeparator().
        return new String(bs, 0, 4);
    }
}

/*
 * Turns a layout string with embedded placeholders into one compiled regex, then uses that regex
 * to parse strings back into placeholder values and uses the placeholder list to render new
 * strings. The constructor scans the layout with PLACEHOLDER_PATTERN and records, for each
 * placeholder, its name, its own compiled regex, its capturing-group number and its start offset.
 * It then joins the regex-quoted static text with one capturing group per placeholder. match,
 * matchOrThrow and matchAll read values from the recorded group numbers, while render walks the
 * same list in order, copying static text and substituting values checked against each
 * placeholder's regex. Three names returned by the decode helpers stand for fixed strings in both
 * directions and never reach the caller's mapping functions.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

/**
 * Template with placeholders.
 * <p>
 * Use {@link #render(Function)} to generate a new string from this template given a function that supplies
 * a value per each placeholder, and {@link #match(String)} to extract values from
 * a string following the template's "layout".
 */
@Deprecated
public class Template {

    /**
     * Built once at class load from decodePlaceholderPattern. The constructor reads a placeholder
     * name from its group 1, or from group 2 when group 1 did not take part in the match.
     */
    public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile(decodePlaceholderPattern());
    private static final String ENCODED_TEXT = decodeEncodedText();
    /**
     * Kept unchanged so render can copy static text from it and match can compare against it when
     * there are no placeholders.
     */
    private final String template;

    /**
     * The whole layout as one regex: quoted static text plus one wrapping capturing group per
     * placeholder. match requires the entire input to fit it, while matchAll searches for repeated
     * occurrences.
     */
    private final Pattern pattern;
    /**
     * Filled only by the constructor, in the order the placeholders appear in the template; render
     * relies on that order to copy static text between them.
     */
    private final List<Placeholder> placeholders = new ArrayList<>();

    /**
     * Constructs a template instance where every placeholder contained in
     * {@code placeholderMapping} is matched by the same default regex.
     *
     * @param template           a template acting as a "layout"
     * @param placeholderMapping names of the placeholders allowed in the template
     */
    public Template(@NonNull String template, @NonNull Set<String> placeholderMapping) {
        // Each name in the set maps to the same regex from decodeSetPlaceholderRegex. Any other
        // name yields null, which makes the delegated constructor throw IllegalArgumentException
        // naming that placeholder.
        this(template, (placeholder) -> {
            if (placeholderMapping.contains(placeholder)) {
                return decodeSetPlaceholderRegex();
            }
            return null;
        });
        if (template == null) {
            throw new NullPointerException(decodeNullTemplateMessage());
        }
        if (placeholderMapping == null) {
            throw new NullPointerException(decodeNullPlaceholderSetMessage());
        }
    }

    /**
     * Constructs a template instance.
     *
     * @param template     a template acting as a "layout"
     * @param regexMapping maps placeholders used in template to their regex counterparts
     */
    public Template(@NonNull String template, @NonNull Function<String, String> regexMapping) {
        if (template == null) {
            throw new NullPointerException(decodeNullTemplateMessage());
        }
        if (regexMapping == null) {
            throw new NullPointerException(decodeNullRegexMappingMessage());
        }
        this.template = template;

        // Extra capacity of 32 covers the quoting and group parentheses added around the
        // template's own characters without an early resize.
        final var pattern = new StringBuilder(template.length() + 32);
        final var matcher = PLACEHOLDER_PATTERN.matcher(template);
        int prevEnd = 0;
        int groupIndex = 1;
        // find(prevEnd) resets the matcher and searches from the end of the previous placeholder,
        // so placeholders are consumed left to right without overlap. The length check stops the
        // scan once the template is used up.
        while (prevEnd < template.length() && matcher.find(prevEnd)) {
            // A placeholder match starting with '%' only triggers a report on standard error;
            // construction carries on and treats it like any other placeholder.
            if (matcher.group(0).charAt(0) == '%') {
                logError(template);
            }
            var placeholderName = matcher.group(1);
            if (placeholderName == null) {
                placeholderName = matcher.group(2);
            }
            String regexValue;
            // The three special names get fixed regexes and bypass regexMapping. The first is used
            // as raw regex syntax, the other two are passed through Pattern.quote so their
            // characters match literally.
            if (placeholderName.equals(decodeRegexCharName())) {
                regexValue = decodeRegexChar();
            } else if (placeholderName.equals(decodeQuotedCharName())) {
                regexValue = Pattern.quote(decodeQuotedChar());
            } else if (placeholderName.equals(decodeOtherQuotedCharName())) {
                regexValue = Pattern.quote(decodeOtherQuotedChar());
            } else {
                // Any other name goes to the caller's mapping; a null result aborts construction
                // with a message naming the placeholder and the template.
                regexValue = regexMapping.apply(placeholderName);
                if (regexValue == null) {
                    throw new IllegalArgumentException(decodeNullRegexPrefix() + placeholderName + decodeNullRegexPart() + template + decodeMessageSuffix());
                }
            }
            // The group index is taken before counting this placeholder's own groups, so it points
            // at the wrapping group appended below, not at any group inside the regex.
            var placeholder = new Placeholder(placeholderName, regexValue, groupIndex, matcher.start());
            placeholders.add(placeholder);
            // One step for the wrapping group this placeholder adds. For example, a first regex
            // with one capturing group gets group 1, and the next placeholder gets group 3.
            ++groupIndex;
            // every capturing group in the regex shifts the group index of later placeholders;
            // escaped, bracketed and non-capturing parentheses do not
            groupIndex += placeholder.getPattern().matcher("").groupCount();
            // Text between the previous placeholder's end and this one's start is static. For
            // example, prevEnd 3 and a match start of 7 give a four-character chunk.
            var staticChunkLength = matcher.start() - prevEnd;
            if (staticChunkLength > 0) {
                // Quoting keeps regex metacharacters in the static text, such as '.' or '(', from
                // acting as regex syntax.
                pattern.append(Pattern.quote(template.substring(prevEnd, prevEnd + staticChunkLength)));
            }
            // Wrapping every placeholder regex in its own group is what makes the group numbers
            // recorded in Placeholder line up with the compiled pattern.
            pattern.append('(').append(regexValue).append(')');
            prevEnd = matcher.end();
        }

        // Static text after the last placeholder, or the whole template when no placeholder was
        // found, is quoted and appended.
        if (prevEnd < template.length()) {
            pattern.append(Pattern.quote(template.substring(prevEnd)));
        }

        // Both this compile and the per-placeholder compile in Placeholder throw
        // PatternSyntaxException if a supplied regex is invalid, so a bad mapping fails
        // construction, not a later match.
        this.pattern = Pattern.compile(pattern.toString());
    }

    /**
     * Writes the decodeLogPrefix text, the template and decodeMessageSuffix to standard error; it
     * does not throw.
     */
    private static void logError(String template) {
        System.err.println(decodeLogPrefix() + template + decodeMessageSuffix());
    }

    /**
     * Matches given string to template, returning a {@code Map}
     * of extracted values or {@code null} if given {@code string} wasn't
     * produced with this template.
     * <p>
     * Throws if any of given input args is {@code null}.
     */
    @Nullable
    public Map<String, String> match(@NonNull String string) {
        if (string == null) {
            throw new NullPointerException(decodeNullStringMessage());
        }
        // With no placeholders the pattern holds only quoted text, so a plain equality test gives
        // the same answer without running the regex.
        if (placeholders.isEmpty()) {
            if (string.equals(this.template)) {
                return Collections.emptyMap();
            }
            return null;
        }

        if (template.isEmpty()) {
            if (string.isEmpty()) {
                return Collections.emptyMap();
            }
            return null;
        }
        // Fast rejection: when the template starts with static text (its first character is
        // neither '%' nor '{'), an input whose first character differs cannot match. For example,
        // template starting "ab" and input "xb" returns null before the regex runs.
        var firstChar = template.charAt(0);
        if ((firstChar != '%' && firstChar != '{') && (string.isEmpty() || string.charAt(0) != firstChar)) {
            return null;
        }
        var matcher = pattern.matcher(string);
        // matches() requires the whole input to fit the pattern, not just a substring.
        if (!matcher.matches()) {
            return null;
        }

        var mapSize = placeholders.size();
        // Sized so the default 0.75 load factor never forces a resize: three placeholders give
        // ceil(3 / 0.75) = 4 buckets.
        var map = new HashMap<String, String>((int) Math.ceil(mapSize / 0.75));
        for (var placeholder : placeholders) {
            // If a name occurs more than once in the template, later occurrences overwrite earlier
            // ones, so the map holds the value captured by the last one.
            map.put(placeholder.getName(), matcher.group(placeholder.getGroupIndex()));
        }
        return map;
    }

    /**
     * Same as {@link #match(String)} but throws {@link IllegalArgumentException} if
     * given {@code string} wasn't produced with this template instance.
     * <p>
     * Throws if any of given input args is {@code null}.
     */
    public Map<String, String> matchOrThrow(@NonNull String string) {
        if (string == null) {
            throw new NullPointerException(decodeNullStringMessage());
        }
        // Delegates to match and turns its null result into an exception whose message includes
        // the input and the compiled pattern text.
        var res = match(string);
        if (res == null) {
            throw new IllegalArgumentException(decodeMessagePrefix() +
                    string +
                    decodeNoMatchPart() +
                    pattern.pattern() +
                    decodeMessageSuffix());
        }
        return res;
    }

    /**
     * Matches given string groups into a list of maps.
     */
    public List<Map<String, String>> matchAll(@NonNull String string) {
        if (string == null) {
            throw new NullPointerException(decodeNullStringMessage());
        }
        // An empty input yields an empty list without searching, even if the pattern could match
        // an empty string.
        if (string.isEmpty()) {
            return Collections.emptyList();
        }
        var res = new ArrayList<Map<String, String>>();
        var matcher = pattern.matcher(string);
        // find() scans left to right for successive non-overlapping occurrences of the whole
        // layout; each occurrence becomes one map built the same way as in match.
        while (matcher.find()) {
            var map = new HashMap<String, String>();
            for (var placeholder : placeholders) {
                map.put(placeholder.getName(), matcher.group(placeholder.getGroupIndex()));
            }
            res.add(map);
        }
        return res;
    }

    /**
     * Renders a string based on given {@code renderMapping} function that
     * gets invoked with placeholder name and should return rendered value.
     */
    public String render(@NonNull Function<String, String> renderMapping) {
        if (renderMapping == null) {
            throw new NullPointerException(decodeNullRenderMappingMessage());
        }
        // With no placeholders the template is returned as is, and renderMapping is never called.
        if (placeholders.isEmpty()) {
            return template;
        }
        var chunk = 0;
        var rendered = new StringBuilder(template.length() + 32);
        for (var placeholder : placeholders) {
            // Copies the static text between the end of the previous placeholder and the start of
            // this one, using offsets recorded by the constructor.
            var staticChunkLength = placeholder.getStart() - chunk;
            if (staticChunkLength > 0) {
                rendered.append(template.substring(chunk, chunk + staticChunkLength));
            }
            var placeholderName = placeholder.getName();
            String value;
            // The three special names render the same fixed strings the constructor used for them,
            // and renderMapping is not consulted.
            if (placeholderName.equals(decodeRegexCharName())) {
                value = decodeRegexChar();
            } else if (placeholderName.equals(decodeQuotedCharName())) {
                value = decodeQuotedChar();
            } else if (placeholderName.equals(decodeOtherQuotedCharName())) {
                value = decodeOtherQuotedChar();
            } else {
                // A null from the mapping aborts rendering with a message naming the placeholder.
                value = renderMapping.apply(placeholder.getName());
                if (value == null) {
                    throw new IllegalArgumentException(decodeNullValuePrefix() + placeholder.getName() + decodeNullValueSuffix());
                }
                // Values for literal placeholders skip the check; all others must match the
                // placeholder's regex in full, otherwise an exception quotes the value, the regex
                // and the name.
                if (!placeholder.isLiteral() && !placeholder.getPattern().matcher(value).matches()) {
                    throw new IllegalArgumentException(decodeMessagePrefix() +
                            value +
                            decodeValuePatternPart() +
                            placeholder.getPattern().pattern() +
                            decodePatternNamePart() +
                            placeholder.getName() +
                            decodeMessageSuffix());
                }
            }
            rendered.append(value);
            // Advances past the placeholder text, taken to be its name plus two enclosing
            // characters. For example, a name of length 4 starting at offset 10 makes the next
            // static chunk begin at offset 16.
            chunk = placeholder.getStart() + placeholder.getName().length() + 2;
        }
        // Appends any static text left after the last placeholder.
        if (chunk < template.length()) {
            rendered.append(template.substring(chunk));
        }
        return rendered.toString();
    }

    /**
     * Throws {@link IllegalArgumentException} unless every given name is a placeholder of this template.
     */
    public Template requirePlaceholders(@NonNull String... names) {
        if (names == null) {
            throw new NullPointerException(decodeNullNamesMessage());
        }
        // Duplicate requested names collapse into one entry; removing every placeholder name
        // leaves only the names the template lacks.
        Set<String> missing = new HashSet<>(Arrays.asList(names));
        placeholders.forEach(placeholder -> missing.remove(placeholder.name));
        // An empty names array leaves the set empty, so the call passes and returns this for
        // chaining.
        if (missing.size() > 0) {
            throw new IllegalArgumentException(decodeMessagePrefix() + template + decodeMissingPlaceholdersPart() + missing);
        }
        return this;
    }

    /**
     * True once the constructor found at least one placeholder match in the template.
     */
    public boolean hasPlaceholders() {
        return !placeholders.isEmpty();
    }

    public Pattern getPattern() {
        return pattern;
    }

    public String getTemplate() {
        return template;
    }

    /**
     * Just a regular template-replacing POJO.
     */
    @Deprecated
    private static class Placeholder {
        /**
         * Loaded when Placeholder is first used; a placeholder whose regex equals this string is
         * marked literal and its rendered values are not validated.
         */
        private static final String PLACEHOLDER_ANY_DECL = decodeAnyDecl();

        public final Pattern pattern;
        public final String name;
        public final int groupIndex;
        public final int start;
        public final boolean literal;

        /**
         * groupIndex is the number of the wrapping group in the combined pattern, and start is the
         * offset of the placeholder in the template.
         */
        public Placeholder(String name, String value, int groupIndex, int start) {
            this.name = name;
            // Compiling each placeholder regex on its own lets the constructor count its capturing
            // groups and lets render validate values against it.
            this.pattern = Pattern.compile(value);
            this.groupIndex = groupIndex;
            this.start = start;
            // An exact string comparison with the regex text, so an equivalent but differently
            // written regex is not treated as literal.
            this.literal = value.equals(PLACEHOLDER_ANY_DECL);
        }

        public String getName() {
            return name;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public Pattern getPattern() {
            return pattern;
        }

        public int getStart() {
            return start;
        }

        public boolean isLiteral() {
            return literal;
        }

        /**
         * Builds the string compared against in the literal test from one XORed long, keeping two
         * bytes.
         */
        private static String decodeAnyDecl() {
            long[] data = {-4676624795371968068L };
            long key = -4676624795371977838L;

            byte[] b = new byte[data.length * 8];
            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < 8; j++) {
                    // XORs the stored long with the key and takes its bytes lowest first, one per
                    // shift of eight bits.
                    b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
                }
            }

            // The bytes become a String through the platform default charset.
            return new String(Arrays.copyOf(b, 2));
        }
    }

    /**
     * One character used as raw regex syntax by the constructor and as the fixed rendered value in
     * render, for the placeholder named by decodeRegexCharName.
     */
    private static String decodeRegexChar() {
        long[] data = {-4044965963078449875L };
        long key = -4044965963078449912L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 1));
    }

    /**
     * Message text for a null placeholder set in the set-based constructor; 43 bytes are kept from
     * six longs, each XORed with the same key.
     */
    private static String decodeNullPlaceholderSetMessage() {
        long[] data = {7005554109235659506L, 3252930566107302886L, 7167397822933110767L, 3259407973566972141L, 7167374714750376928L, 961468204981945079L };
        long key = 961468204979613314L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 43));
    }

    /**
     * Unlike the length-limited helpers, this keeps all eight bytes of its single long.
     */
    private static String decodeEncodedText() {
        long[] data = {265416053525650523L };
        long key = 2950892756213579776L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(b);
    }

    /**
     * Joined between the placeholder name and the template in the constructor's error for a
     * mapping that returned null; six bytes are kept.
     */
    private static String decodeNullRegexPart() {
        long[] data = {1688719355521124062L };
        long key = 1688760173046327033L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 6));
    }

    /**
     * A single character that the constructor passes through Pattern.quote and that render outputs
     * for the name from decodeOtherQuotedCharName.
     */
    private static String decodeOtherQuotedChar() {
        long[] data = {-6343624511478223174L };
        long key = -6343624511478223161L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 1));
    }

    /**
     * Placed between the rejected value and the regex text in render's validation message; 26
     * bytes from four longs.
     */
    private static String decodeValuePatternPart() {
        long[] data = {4329495977539558814L, 4203673347273132502L, 4343550000010038681L, 5923648316425263769L };
        long key = 5923648316425272761L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 26));
    }

    /**
     * Placed between the template and the set of missing names in requirePlaceholders' error; 25
     * bytes are kept.
     */
    private static String decodeMissingPlaceholdersPart() {
        long[] data = {8122374078950577261L, 7472153675945920303L, 4080964008397429538L, 202958033880527978L };
        long key = 202958033880527946L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 25));
    }

    /**
     * Source of PLACEHOLDER_PATTERN, kept to 26 bytes from four longs; it runs during class
     * initialization, before any constructor.
     */
    private static String decodePlaceholderPattern() {
        long[] data = {-8713634358998839807L, -9048865699597948926L, -9145724772017805050L, -6174851890030571404L };
        long key = -6174851890030561955L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 26));
    }

    /**
     * All eight bytes become the name compared in the constructor and in render to select
     * decodeQuotedChar.
     */
    private static String decodeQuotedCharName() {
        long[] data = {-7646397310990745866L };
        long key = -2195538580752393063L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(b);
    }

    /**
     * Leading text shared by matchOrThrow, render and requirePlaceholders errors; all eight bytes
     * of one long are kept.
     */
    private static String decodeMessagePrefix() {
        long[] data = {-1231511685535032222L };
        long key = -3906681585067136975L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(b);
    }

    /**
     * The shared regex for every name allowed by the set-based constructor, two bytes long.
     */
    private static String decodeSetPlaceholderRegex() {
        long[] data = {2205015108155806456L };
        long key = 2205015108155816150L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 2));
    }

    /**
     * Placed between the regex text and the placeholder name in render's validation message; 18
     * bytes from three longs.
     */
    private static String decodePatternNamePart() {
        long[] data = {-2770431827801930756L, -3853842533601163592L, -5124811816328690437L };
        long key = -5124811816328682533L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 18));
    }

    /**
     * Closes render's message for a null value; both longs are kept in full, 16 bytes.
     */
    private static String decodeNullValueSuffix() {
        long[] data = {556942715675917667L, 1702893239105941800L };
        long key = 8274387955837214020L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(b);
    }

    /**
     * The seven-byte name selecting decodeRegexChar in both the constructor and render.
     */
    private static String decodeRegexCharName() {
        long[] data = {-4365895935304797755L };
        long key = -4387255207622896459L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 7));
    }

    /**
     * Message for a null template in either constructor; 38 bytes from five longs.
     */
    private static String decodeNullTemplateMessage() {
        long[] data = {4540603687498973831L, 8792846143875747998L, 7638995521841841043L, 8524593842377232283L, 2264581593981961092L };
        long key = 2264471248572572663L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 38));
    }

    /**
     * Opens render's message for a null value, before the placeholder name; 13 bytes are kept.
     */
    private static String decodeNullValuePrefix() {
        long[] data = {-5856427887618055528L, -4407157480345916500L };
        long key = -4407157373509775672L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 13));
    }

    /**
     * Message for a null regexMapping in the function-based constructor; 39 bytes from five longs.
     */
    private static String decodeNullRegexMappingMessage() {
        long[] data = {4585036607389659422L, 2863516991213828430L, 2513657898312889355L, 7834950015813909531L, 5522341751119635207L };
        long key = 5534678635214737518L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 39));
    }

    /**
     * Opens the constructor's error for a mapping that returned null; all 24 bytes of three longs
     * are kept.
     */
    private static String decodeNullRegexPrefix() {
        long[] data = {8649234453519342328L, 7568374992406188232L, 3119683915067825093L };
        long key = 894850288235738285L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(b);
    }

    /**
     * Message for a null renderMapping; 37 bytes from five longs.
     */
    private static String decodeNullRenderMappingMessage() {
        long[] data = {6994509549275558915L, 7805975617838839046L, 7225005429232155477L, 8887904929204401433L, 590268872439675733L };
        long key = 590268441131865461L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 37));
    }

    /**
     * Prefix of the standard-error report made by logError; 51 bytes from seven longs.
     */
    private static String decodeLogPrefix() {
        long[] data = {8631448851550958887L, 7910592222324908368L, 2634057090338174037L, 3371802931466843139L, 3242132929604935697L, 3231718630512320516L, 5597550572462978051L };
        long key = 5597550572461331568L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 51));
    }

    /**
     * A one-character suffix closing several messages as well as the logError report.
     */
    private static String decodeMessageSuffix() {
        long[] data = {5094978218967359694L };
        long key = 5094978218967359721L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 1));
    }

    /**
     * All eight bytes become the name selecting decodeOtherQuotedChar.
     */
    private static String decodeOtherQuotedCharName() {
        long[] data = {224848739346103736L };
        long key = 8609679483661279195L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(b);
    }

    /**
     * A single character that the constructor passes through Pattern.quote and that render outputs
     * for the name from decodeQuotedCharName.
     */
    private static String decodeQuotedChar() {
        long[] data = {-1411843406218609757L };
        long key = -1411843406218609704L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 1));
    }

    /**
     * Message for a null input to match, matchOrThrow and matchAll; all 32 bytes of four longs are
     * kept.
     */
    private static String decodeNullStringMessage() {
        long[] data = {-2709341200356515586L, -8833389804664773146L, -2561858208214927901L, -4293227017623492179L };
        long key = -6339078537214803827L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(b);
    }

    /**
     * Message for a null names array in requirePlaceholders; 51 bytes from seven longs.
     */
    private static String decodeNullNamesMessage() {
        long[] data = {6592234820713520103L, 4783490841274749683L, 1684438488274109950L, 6427585153341855482L, 1693167317650446840L, 6427562079888212725L, 3968580297508396002L };
        long key = 3968580297514448791L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 51));
    }

    /**
     * Placed between the input and the pattern text in matchOrThrow's error; 18 bytes from three
     * longs.
     */
    private static String decodeNoMatchPart() {
        long[] data = {-1609956042700077107L, -1158746140332911739L, -8680623516909158198L };
        long key = -8680623516909148182L;

        byte[] b = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < 8; j++) {
                b[(i * 8) + j] = (byte) ((data[i] ^ key) >> (j * 8) & 0xFF);
            }
        }

        return new String(Arrays.copyOf(b, 18));
    }

}

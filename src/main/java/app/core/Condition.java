package app.core;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The os rule of a version file: the running OS matches it by name and, where given, by arch and
 * by a version pattern.
 */
public final class Condition {
    private final Map<String, String> values;

    public Condition(ConfigSection section) {
        // Only primitive values are kept; nested objects and arrays are ignored.
        this.values = section.strings();
    }

    public boolean matches() {
        String name = values.get("name");
        String arch = values.get("arch");
        String version = values.get("version");
        // A missing key matches anything, so a rule with no keys matches every OS.
        return (name == null || name.equals(osName()))
                && (arch == null || System.getProperty("os.arch").contains(arch))
                && (version == null || Pattern.compile(version).matcher(System.getProperty("os.version")).find());
    }

    private static String osName() {
        String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (name.contains("win")) {
            return "windows";
        }
        // Anything that is neither Windows nor Mac counts as linux.
        return name.contains("mac") ? "osx" : "linux";
    }
}

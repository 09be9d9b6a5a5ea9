/*
 * Wraps a Gson JsonObject, parsed from text or given directly, and splits its members by kind.
 * strings() gives primitive members as text, and sections() wraps nested objects as further
 * sections. Arrays and JSON nulls appear in neither map.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A parsed JSON object: its string values and its nested objects by key.
 */
public final class ConfigSection {
    private final JsonObject object;

    public ConfigSection(String json) {
        // getAsJsonObject throws IllegalStateException when the top level of the JSON is not an
        // object.
        this(JsonParser.parseString(json).getAsJsonObject());
    }

    public ConfigSection(JsonObject object) {
        this.object = object;
    }

    public boolean contains(String key) {
        return object.has(key);
    }

    public Map<String, String> strings() {
        Map<String, String> strings = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                // Numbers and booleans become text, so 2 yields "2" and true yields "true".
                strings.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return strings;
    }

    public Map<String, ConfigSection> sections() {
        Map<String, ConfigSection> sections = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue().isJsonObject()) {
                sections.put(entry.getKey(), new ConfigSection(entry.getValue().getAsJsonObject()));
            }
        }
        return sections;
    }
}

/*
 * Stores values by path in insertion order and copies them out on detach.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A node's own values, in insertion order.
 */
public abstract class BaseNode implements AttributeHolder {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void put(String path, Object value) {
        values.put(path, value);
    }

    @Override
    public Map<String, Object> detach(boolean deep) {
        Map<String, Object> copy = new LinkedHashMap<>();
        values.forEach((path, value) -> {
            // With deep, a nested holder is flattened: a value under "b" inside a holder stored at
            // "a" lands at "a.b". Without deep, the holder itself is copied as one value.
            if (deep && value instanceof AttributeHolder nested) {
                nested.detach(true).forEach((key, nestedValue) -> copy.put(path + '.' + key, nestedValue));
            } else {
                copy.put(path, value);
            }
        });
        return copy;
    }
}

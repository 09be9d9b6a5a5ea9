package app.core;

import java.util.Map;

/**
 * Holds values under their paths.
 */
public interface AttributeHolder {
    void setAttribute(String name, Object value);

    /**
     * Under BaseNode, the path is the key that detach reports the value under.
     */
    void put(String path, Object value);

    /**
     * A copy of the values; with deep, the values of nested holders too, under their joined paths.
     */
    Map<String, Object> detach(boolean deep);

    AttributeHolder getMetadata();
}

package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of value a list holds.
 */
public enum ElementKind {
    /**
     * kindOf tests these kinds in this order.
     */
    STRING, NUMBER, BYTE_ARRAY, INT_ARRAY, LIST;

    /**
     * Anything else throws, including null, which matches no instanceof.
     */
    public static ElementKind kindOf(Object value) {
        if (value instanceof String) {
            return STRING;
        } else if (value instanceof Number) {
            return NUMBER;
        } else if (value instanceof byte[]) {
            return BYTE_ARRAY;
        } else if (value instanceof int[]) {
            return INT_ARRAY;
        } else if (value instanceof ElementList) {
            return LIST;
        }
        throw new IllegalArgumentException("Not a list value: " + value);
    }

    /**
     * A value's weight: the characters of a string, one for a number, the length of an array and
     * the weight of a list.
     */
    public int sizeOf(Object value) {
        // A value of another kind throws ClassCastException. For example, "abc" weighs 3, new
        // int[5] weighs 5, and 42 weighs 1.
        return switch (this) {
            case STRING -> ((String) value).length();
            case NUMBER -> 1;
            case BYTE_ARRAY -> ((byte[]) value).length;
            case INT_ARRAY -> ((int[]) value).length;
            case LIST -> ((ElementList) value).weight();
        };
    }

    /**
     * A deep copy of the value: arrays and lists are copied, strings and numbers kept.
     */
    public Object apply(Object value) {
        return switch (this) {
            // Strings and numbers are shared, not copied.
            case STRING, NUMBER -> value;
            case BYTE_ARRAY -> ((byte[]) value).clone();
            case INT_ARRAY -> ((int[]) value).clone();
            // Each item is copied by its own kind, so nested lists are copied at every depth; the
            // copy keeps the list's kind.
            case LIST -> {
                ElementList list = (ElementList) value;
                List<Object> items = new ArrayList<>();
                for (Object item : list) {
                    items.add(kindOf(item).apply(item));
                }
                yield new ElementList(list.getKind(), items);
            }
        };
    }
}

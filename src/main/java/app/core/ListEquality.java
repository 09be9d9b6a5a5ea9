/*
 * Compares two lists by size, then element by element.
 */
package app.core;

import java.util.List;
import java.util.Objects;

public final class ListEquality {

    /**
     * Element by element, arrays by content.
     */
    public static boolean equal(List<?> first, List<?> second) {
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            // deepEquals compares arrays by content, so two lists each holding an int[] of {1, 2}
            // are equal.
            if (!Objects.deepEquals(first.get(i), second.get(i))) {
                return false;
            }
        }
        return true;
    }
}

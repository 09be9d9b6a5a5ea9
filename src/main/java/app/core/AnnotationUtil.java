/*
 * Wraps an annotation array in an unmodifiable list; List.of rejects null elements.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.util.List;

public final class AnnotationUtil {
    public static List<Annotation> toList(Annotation[] annotations) {
        return List.of(annotations);
    }
}

/*
 * Extends Property with the declared generic type. getParameterTypes derives the raw classes of
 * that type's arguments from it.
 */
package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A property that knows its generic type.
 */
public abstract class GenericProperty extends Property {
    private final Type genericType;

    public GenericProperty(String name, Class<?> type, Type genericType) {
        super(name, type);
        this.genericType = genericType;
    }

    /**
     * The classes of the type's arguments, empty when it has none.
     */
    @Override
    public Class<?>[] getParameterTypes() {
        if (!(genericType instanceof ParameterizedType parameterized)) {
            return new Class<?>[0];
        }
        // For List<Map<String, Integer>> this gives [Map.class]. For Map<String, ?> it gives
        // [String.class, Object.class].
        return Arrays.stream(parameterized.getActualTypeArguments()).map(GenericProperty::rawClass).toArray(Class<?>[]::new);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class<?> cls) {
            return cls;
        }
        if (type instanceof ParameterizedType parameterized) {
            return (Class<?>) parameterized.getRawType();
        }
        // Wildcards, type variables and generic array types all fall back to Object.
        return Object.class;
    }
}

package app.core;

@FunctionalInterface
@Deprecated
public interface ThrowingFunction2<T, R> {
    /**
     * Unlike java.util.function.Function, apply may throw checked exceptions.
     */
    R apply(T t) throws Exception;
}

/*
 * Function from T to R whose apply may throw the exception type E.
 */
package app.core;

@FunctionalInterface
@Deprecated
public interface ThrowingFunction<T, R, E extends Throwable> {
    R apply(T arg) throws E;
}

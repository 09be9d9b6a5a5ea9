/*
 * A single-method function type whose apply may throw any checked Exception.
 */
package app.core;

@FunctionalInterface
@Deprecated
public interface CheckedFunction<T, R> {
    R apply(T t) throws Exception;
}

/*
 * A single-method consumer whose accept may throw any checked Exception.
 */
package app.core;

@Deprecated
@FunctionalInterface
public interface ThrowingConsumer<T>{

    void accept(final T t) throws Exception;

}

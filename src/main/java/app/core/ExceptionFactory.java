/*
 * Functional interface that turns a message into a runtime exception.
 */
package app.core;

@FunctionalInterface
@Deprecated
public interface ExceptionFactory {
    RuntimeException create(String msg);
}

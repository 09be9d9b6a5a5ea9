/*
 * Unchecked exception built from a cause, a message, or both, with each constructor passing
 * straight to RuntimeException.
 */
package app.core;

public class WrappedRuntimeException extends RuntimeException {
    private static final long serialVersionUID = -4738336175050337570L;
    public WrappedRuntimeException(Throwable cause) {
        super(cause);
    }
    public WrappedRuntimeException(String string) {
        super(string);       
    }
    public WrappedRuntimeException(String formatMessage, Throwable cause) {
        super(formatMessage, cause);        
    }
}

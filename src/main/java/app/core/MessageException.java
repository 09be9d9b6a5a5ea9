package app.core;

public class MessageException extends WrappedRuntimeException {
    /**
     * Fixed serial version keeps serialized instances compatible while the class shape stays
     * unchanged.
     */
    private static final long serialVersionUID = -8280070025452995908L;

    public MessageException(final String val) {
        super(val);
    }
}

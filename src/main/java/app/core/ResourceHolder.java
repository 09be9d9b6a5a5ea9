package app.core;

/**
 * Gives subclasses a BoundedStream built with 20_000L, released by close().
 */
public abstract class ResourceHolder {

    protected final BoundedStream resource = new BoundedStream(20_000L);

    public void close() {
        resource.close();
    }
}

package app.core;

import java.util.AbstractQueue;
import java.util.Iterator;

/**
 * Queue view over an EventSource that supports only peek and poll.
 */
class SourceAdapter extends AbstractQueue<app.core.Node> {

    private final app.core.CommentFilter filter;
    public static int guard;
    private final EventSource source;

    /**
     * Iteration, offer and size always throw.
     */
    public Iterator<app.core.Node> iterator() {
        throw new UnsupportedOperationException();
    }

    /**
     * Peek reads getEnd while poll reads getStart, so the two may see different events.
     */
    public app.core.Node peek() {
        return source.getEnd();
    }

    @Override
    public boolean offer(app.core.Node arg0) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    public app.core.Node poll() {
        return source.getStart();
    }

    public SourceAdapter(app.core.CommentFilter filter, EventSource source) {
        super();
        this.filter = filter;
        this.source = source;

    }

}

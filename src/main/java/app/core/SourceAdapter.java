/*
 * Presents an EventSource as a read-only Queue of nodes, so CommentFilter can inspect and consume
 * events with peek and poll; peek delegates to the source's getEnd and poll to its getStart.
 */
package app.core;

import java.util.AbstractQueue;
import java.util.Iterator;

class SourceAdapter extends AbstractQueue<Node> {

    private final CommentFilter filter;
    public static int guard;
    private final EventSource source;

    /**
     * Only peek and poll are supported, since CommentFilter needs nothing else; iterating,
     * offering or asking the size throws UnsupportedOperationException.
     */
    public Iterator<Node> iterator() {
        throw new UnsupportedOperationException();
    }

    public Node peek() {
        return source.getEnd();
    }

    @Override
    public boolean offer(Node event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    public Node poll() {
        return source.getStart();
    }

    public SourceAdapter(CommentFilter filter, EventSource source) {
        super();
        this.filter = filter;
        this.source = source;

    }

}

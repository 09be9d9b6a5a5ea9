package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Gathers comment events whose token type is one of the given types, pulling consecutive matches
 * from the head of the queue into a results list.
 */
public class CommentFilter {

    private final Queue<Node> queue;
    public static int guard;
    private final TokenType[] types;
    private List<CommentEntry> results;

    /**
     * Null and non-comment events are never matches; an empty types array makes every comment a
     * non-match.
     */
    private boolean isTypedComment(Node event) {
        if (event != null && event.is(Node.EventType.Comment)) {
            TypedText token = (TypedText) event;
            for (TokenType type : types)
                if (token.getType() == type)
                    return true;
            return false;
        }
        return false;
    }

    public CommentFilter(Queue<Node> queue, TokenType... types) {
        super();
        this.queue = queue;
        this.types = types;
        this.results = new ArrayList<>();
    }

    public CommentFilter(EventSource source, TokenType... types) {
        super();
        this.queue = new SourceAdapter(this, source);
        this.types = types;
        this.results = new ArrayList<>();
    }

    /**
     * Passing null skips the given-event check and only drains matching comments waiting at the
     * queue head.
     */
    public CommentFilter flush() {
        collect(null);
        return this;
    }

    // Collects matching comments, then returns the first event that is not one.
    public Node next(Node event) {
        Node collected = collect(event);
        if (collected != null) {
            return collected;
        }
        // Reached only after a match was collected, so the head is now a non-matching event or
        // null when the queue is empty.
        return queue.poll();
    }

    // Returns the given event if it is not a matching comment; otherwise collects it
    // together with all matching comments at the head of the queue and returns null.
    public Node collect(Node event) {
        if (event != null) {
            if (!isTypedComment(event))
                return event;
            results.add(new CommentEntry((TypedText) event));
        }
        while (isTypedComment(queue.peek())) {
            results.add(new CommentEntry((TypedText) queue.poll()));
        }
        return null;
    }

    public boolean isEmpty() {
        return results.isEmpty();
    }

    /**
     * Hands the current list to the caller and starts a fresh one, so later collects never touch
     * the returned list.
     */
    public List<CommentEntry> takeResults() {
        try {
            return results;
        } finally {
            results = new ArrayList<>();
        }
    }

}

package app.core;

/**
 * Base of the YAML events: where an event starts and ends in the input, and which kind it is.
 */
public abstract class Node {
    private final Mark startMark;
    private final Mark endMark;

    public Node(Mark startMark, Mark endMark) {
        this.startMark = startMark;
        this.endMark = endMark;
    }

    public Mark getStartMark() {
        return startMark;
    }

    public Mark getEndMark() {
        return endMark;
    }

    public abstract EventType getKind();

    public boolean is(EventType kind) {
        // Enum constants are singletons, so identity comparison is enough.
        return getKind() == kind;
    }

    public enum EventType {
        Alias, BlockEnd, BlockEntry, BlockMappingStart, Comment, DocumentEnd, DocumentStart, SequenceEnd, StreamEnd, StreamStart
    }
}

/*
 * Exercises the YAML event model: each Node reports its EventType and the start and end Marks it
 * was built with, CommentFilter gathers comment events from a queue or an EventSource into
 * CommentEntry results, iterators walk a source to its end, expectEvent checks the next event's
 * kind, and marked exceptions lay out their messages. QueueSource adapts an ArrayDeque to
 * EventSource, so a plain queue feeds the code under test in a fixed order.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

import app.core.Node.EventType;

class YamlEventsTest {
    /**
     * These marks are shared by all tests; the assertSame checks confirm events keep these exact
     * objects.
     */
    private static final Mark START = new Mark("doc.yml", 2, 4);
    private static final Mark END = new Mark("doc.yml", 2, 9);

    private static TypedText comment(TokenType type, String text) {
        return new TypedText(type, text, START, END);
    }

    @Test
    void everyEventReportsItsKind() {
        // One instance of each event class, paired with the kind it must report.
        Map<Node, EventType> events = Map.of(
                new AliasSymbol("anchor", START, END), EventType.Alias,
                new BlockEndMarker(START, END), EventType.BlockEnd,
                new BlockEntryEvent(START, END), EventType.BlockEntry,
                new BlockMappingStartEvent(START, END), EventType.BlockMappingStart,
                comment(TokenType.BLOCK, "note"), EventType.Comment,
                new DocumentEndEvent(START, END), EventType.DocumentEnd,
                new DocumentStartEvent(START, END, true, Settings.Tag.V1_2, Map.of()), EventType.DocumentStart,
                new EndOfSequenceToken(START, END), EventType.SequenceEnd,
                new EndOfStreamToken(START, END), EventType.StreamEnd,
                new StreamStartEvent(START, END), EventType.StreamStart);
        events.forEach((event, kind) -> {
            assertEquals(kind, event.getKind());
            assertTrue(event.is(kind));
            // Any kind other than the event's own must fail is; Comment is used for the Alias
            // event since Alias is its own kind.
            assertFalse(event.is(kind == EventType.Alias ? EventType.Comment : EventType.Alias));
            assertSame(START, event.getStartMark());
            assertSame(END, event.getEndMark());
        });
        // StreamStartState reports StreamStart as well.
        assertEquals(EventType.StreamStart, new StreamStartState(START, END).getKind());
        assertThrows(NullPointerException.class, () -> new AliasSymbol(null, START, END));
    }

    @Test
    void commentFilterOverQueueCollectsSelectedComments() {
        Node mapping = new BlockMappingStartEvent(START, END);
        Node end = new DocumentEndEvent(START, END);
        // Queue order matters: an in-line comment, a blank line, a mapping start, a block comment,
        // then the document end.
        ArrayDeque<Node> queue = new ArrayDeque<>(List.of(comment(TokenType.IN_LINE, "second"),
                comment(TokenType.BLANK_LINE, ""), mapping, comment(TokenType.BLOCK, "later"), end));
        // Only BLOCK and IN_LINE comments are selected; the blank-line comment is not.
        CommentFilter filter = new CommentFilter(queue, TokenType.BLOCK, TokenType.IN_LINE);

        // The given comment and the in-line one behind it are collected; the blank line is not selected.
        assertNull(filter.collect(comment(TokenType.BLOCK, "first")));
        // takeResults hands over the collected entries and leaves the filter empty.
        assertEquals(List.of("first", "second"), filter.takeResults().stream().map(CommentEntry::getText).toList());
        assertTrue(filter.isEmpty());
        Node blank = queue.peek();
        // An unselected comment passes through next unchanged, as does the mapping start after it.
        assertSame(blank, filter.next(queue.poll()));
        assertSame(mapping, filter.next(queue.poll()));

        // poll returns the "later" block comment here; next collects it, pulls the document end
        // from the queue and returns that, so the caller gets the first non-comment event.
        assertSame(end, filter.next(queue.poll()));
        List<CommentEntry> results = filter.takeResults();
        assertEquals(1, results.size());
        assertEquals("later", results.get(0).getText());
        // The entry keeps the comment's type and its start mark object.
        assertEquals(TokenType.BLOCK, results.get(0).getType());
        assertSame(START, results.get(0).getStartMark());
        // A second takeResults with nothing new collected is empty.
        assertTrue(filter.takeResults().isEmpty());
    }

    @Test
    void commentFilterOverSourcePollsStartAndPeeksEnd() {
        ArrayDeque<Node> events = new ArrayDeque<>(List.of(comment(TokenType.BLOCK, "a"), comment(TokenType.BLOCK, "b"),
                new BlockEntryEvent(START, END)));
        CommentFilter filter = new CommentFilter(new QueueSource(events), TokenType.BLOCK);
        // next collects "a", then takes "b" and the entry event through getStart, returning the
        // entry.
        Node first = filter.next(events.poll());
        assertEquals(EventType.BlockEntry, first.getKind());
        assertEquals(List.of("a", "b"), filter.takeResults().stream().map(CommentEntry::getText).toList());
        // flush returns a filter that can be chained, and next(null) gives null.
        assertNull(filter.flush().next(null));
    }

    @Test
    void iteratorsWalkToTheEndThenThrow() {
        ArrayDeque<Node> events = new ArrayDeque<>(List.of(new StreamStartEvent(START, END), new EndOfStreamToken(START, END)));
        Iterator<Node> nodes = new NodeIterator(null, new QueueSource(events));
        assertEquals(EventType.StreamStart, nodes.next().getKind());
        assertTrue(nodes.hasNext());
        assertEquals(EventType.StreamEnd, nodes.next().getKind());
        // After StreamEnd no more nodes are reported, and next throws NoSuchElementException.
        assertFalse(nodes.hasNext());
        assertThrows(NoSuchElementException.class, nodes::next);

        ArrayDeque<Descriptor> items = new ArrayDeque<>(List.of(new Descriptor(new TypeName("!a"), null)));
        // hasMore and take drive the iterator; once the deque is empty hasNext is false.
        Iterator<Descriptor> descriptors = new ItemIterator(null, new ItemSource() {
            public boolean hasMore() {
                return !items.isEmpty();
            }

            public Descriptor take() {
                return items.poll();
            }
        });
        assertTrue(descriptors.hasNext());
        assertEquals("!a", descriptors.next().getTag().value());
        assertFalse(descriptors.hasNext());
        NoSuchElementException error = assertThrows(NoSuchElementException.class, descriptors::next);
        assertFalse(error.getMessage().isEmpty());
    }

    @Test
    void expectEventChecksTheKind() throws IOException {
        ArrayDeque<Node> events = new ArrayDeque<>(List.of(new StreamStartEvent(START, END), new DocumentEndEvent(START, END)));
        // Only nextEvent, flush, emit and close are given; expectEvent is inherited and reads
        // through nextEvent.
        EventStream stream = new EventStream() {
            public Node nextEvent() {
                return events.poll();
            }

            public void flush() {
            }

            public void emit(Node event) {
                events.add(event);
            }

            public void close() {
            }
        };
        assertEquals(EventType.StreamStart, stream.expectEvent(EventType.StreamStart).getKind());
        // The second event is DocumentEnd, so asking for StreamEnd fails, with both kinds named in
        // the message.
        IOException error = assertThrows(IOException.class, () -> stream.expectEvent(EventType.StreamEnd));
        assertTrue(error.getMessage().contains("StreamEnd"));
        assertTrue(error.getMessage().contains("DocumentEnd"));
        // A null kind is met with NullPointerException.
        assertThrows(NullPointerException.class, () -> stream.expectEvent(null));
    }

    @Test
    void markedExceptionsCarryProblemAndMarks() {
        ContextMarkedException context = new ContextMarkedException("while parsing", START, "found a tab", END, "use spaces");
        // The message joins context, context mark, problem, problem mark and note with newlines,
        // in that order.
        assertEquals("while parsing\n" + START + "\nfound a tab\n" + END + "\nuse spaces", context.getMessage());
        assertTrue(START.toString().contains("doc.yml") && START.toString().contains("2") && START.toString().contains("4"));

        ProblemMarkedException problem = new ProblemMarkedException("unexpected end", END);
        // Without context the message is just the problem and its mark.
        assertEquals("unexpected end\n" + END, problem.getMessage());
    }

    /** An EventSource over a queue: getStart takes the head, getEnd peeks at it. */
    private record QueueSource(ArrayDeque<Node> events) implements EventSource {
        public Node getStart() {
            return events.poll();
        }

        public Node getEnd() {
            return events.peek();
        }

        public boolean matches(EventType type) {
            // Checks for null first, since peek returns null on an empty deque and calling is on
            // it would throw.
            return events.peek() != null && events.peek().is(type);
        }
    }
}

package app.core;

import java.util.StringJoiner;

/**
 * An error tied to places in the input: the context it arose in and the problem found.
 */
public class MarkedException extends RuntimeException {

    public MarkedException(String context, Mark contextMark, String problem, Mark problemMark) {
        this(context, contextMark, problem, problemMark, null);
    }

    public MarkedException(String context, Mark contextMark, String problem, Mark problemMark, String note) {
        // Parts go in order: context, its mark, problem, its mark, note. With only a problem, the
        // message is that single line.
        super(join(context, contextMark, problem, problemMark, note));
    }

    // One part a line, leaving out the parts that are null.
    private static String join(Object... parts) {
        StringJoiner joiner = new StringJoiner("\n");
        for (Object part : parts) {
            if (part != null) {
                joiner.add(part.toString());
            }
        }
        return joiner.toString();
    }
}

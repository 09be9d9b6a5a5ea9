/*
 * Exception that carries a context message and mark, a problem message and mark, and an optional
 * note, and hands all of them to MarkedException.
 */
package app.core;

public class ContextMarkedException extends MarkedException {
	private static final long serialVersionUID = 4782293188600445954L;

	public ContextMarkedException(String context, Mark contextMark, String problem, Mark problemMark) {
		// Leaves the note null.
		this( //
				context, //
				contextMark, //
				problem, //
				problemMark, //
				null);
	}

	public ContextMarkedException(String context, Mark contextMark, String problem, Mark problemMark, String note) {
		super(context, contextMark, problem, problemMark, note);
	}
}

/*
 * Exception for a problem message and mark. The shorter constructor passes null context and
 * context mark, and both constructors are protected.
 */
package app.core;

public class ProblemMarkedException extends MarkedException {
	private static final long serialVersionUID = 2146314636913113935L;

	protected ProblemMarkedException(final String problem, final Mark problemMark) {
		this( //
				null, //
				null, //
				problem, //
				problemMark);
	}

	protected ProblemMarkedException(final String context, final Mark contextMark, final String problem,
			final Mark problemMark) {
		super(context, contextMark, problem, problemMark);
	}
}

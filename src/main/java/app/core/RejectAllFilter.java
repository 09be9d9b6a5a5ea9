package app.core;

/**
 * Rejects all types.
 */
public final class RejectAllFilter implements Handler {
	@Override
	public boolean test(TypeName type) {
		return false;
	}
}

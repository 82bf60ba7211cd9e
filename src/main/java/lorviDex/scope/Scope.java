package lorviDex.scope;

/**
 * The original value stays fixed while value may change, so a later change can be compared against
 * the starting value.
 */
public final class Scope {
	/** Index this scope was created with. The original value cannot be modified */
	public final int original;
	/** The current scope value */
	public int value;
	
	public Scope(int scope_in) {
		value = scope_in;
		original = scope_in;
	}
}

package lorviDex.signal;

/**
 * The kinds of tap point a channel part offers its taps for.
 */
public enum TapKind {
	/** The points an insert can be placed at. */
	INSERT
}

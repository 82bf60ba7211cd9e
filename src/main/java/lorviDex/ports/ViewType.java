package lorviDex.ports;

/**
 * The kind of view a value change comes from. Passed as the source of a change, so listeners can
 * tell a reset made for a whole list view from a change made on one control.
 */
public enum ViewType {
	/** A view that shows a list of items, such as the bands of a multi-band effect. */
	LIST
}

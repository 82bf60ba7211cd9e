package lorviDex.layout8;

/**
 * How a popup lays out its groups of controls: side by side when it is wide (wider than tall),
 * else one above the other.
 */
public final class Table {
	/** Whether the popup is wider than tall. */
	public final boolean wide;

	public Table(boolean wide) {
		this.wide = wide;
	}

	/**
	 * A layout for groups that sit side by side in a wide popup and one above the other otherwise:
	 * a row with the given main axis mode, or a column with the other.
	 */
	public LinearLayout createGrid(@LinearLayout.MainAxisMode int columnMode, @LinearLayout.MainAxisMode int rowMode, float spacing) {
		// A wide popup gets a row with rowMode. A tall or square popup gets a column with
		// columnMode.
		return wide ? new RowLayout(rowMode, spacing) : new FlexLayout(columnMode, spacing);
	}
}

package lorviDex.layout8;

/**
 * The root of a panel's layout: whether the panel stacks its side items below its main part (a
 * panel taller than wide), and the docks its parts are laid out in.
 */
public final class RootLayout {
	/** Whether the side items are stacked in rows rather than put in a column beside. */
	public final boolean stacked;

	public RootLayout(boolean stacked) {
		this.stacked = stacked;
	}

	/**
	 * A dock with the given gap between its parts; with sidesFull its left and right parts take
	 * the full height (stack mode 1), else its top and bottom parts take the full width.
	 */
	public DockLayout createDock(float gap, boolean sidesFull) {
		DockLayout dock = new DockLayout(gap);
		// Stack mode 0 lets the top and bottom parts take the full width.
		dock.stackMode = sidesFull ? 1 : 0;
		return dock;
	}
}

package lorviDex.layout;

/**
 * How an effect lays out its group of panels (e.g. the bands of an EQ, one panel per channel).
 * Only the layout its callers name is given: STANDARD, the panels side by side.
 */
public enum PanelLayout {
	/**
	 * The only layout: the panels side by side.
	 */
	STANDARD
}

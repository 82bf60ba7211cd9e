package lorviDex.layout8;

/**
 * Makes the layouts a widget lays its children out by, for the widget's size (see
 * {@link LayoutBuilder}).
 */
public final class LayoutFactory {
	private final LayoutBuilder builder;

	/**
	 * The room's shape picks the builder. A room wider than tall gets a reversed row builder, and
	 * any other room a column builder.
	 */
	public LayoutFactory(float width, float height) {
		builder = new LayoutBuilder(width, height);
	}

	/** A linear layout, as {@link LayoutBuilder#linear(int, int, float)}. */
	public LinearLayout linear(int orientation, int mainAxis, float spacing) {
		return builder.linear(orientation, mainAxis, spacing);
	}
}

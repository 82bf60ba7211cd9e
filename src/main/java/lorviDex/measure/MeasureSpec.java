package lorviDex.measure;

/**
 * What a view reports about its measured content, filled in by the view: where the content ends
 * at the bottom, in the view's coordinates (y grows downwards).
 */
public final class MeasureSpec {
	/** Lowest point of the content. */
	public float bottom;
}

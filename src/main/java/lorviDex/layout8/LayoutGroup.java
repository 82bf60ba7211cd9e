package lorviDex.layout8;

/**
 * A group of items sharing the main axis by weight: orientation 1 a row, 2 a column, the
 * reverse of {@link StackLayout}'s numbering (as its caller's row of knobs shows).
 */
public class LayoutGroup extends StackLayout {

	public LayoutGroup(int orientation) {
		// The orientation is flipped before StackLayout stores it, so callers use the row-first
		// numbering.
		super(flipOrientation(orientation));
	}
}

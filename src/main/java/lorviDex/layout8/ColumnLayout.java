package lorviDex.layout8;

/**
 * A {@link StackLayout} built row by row: orientation 1 stacks the rows in a column, 2 puts them
 * side by side, each taking its weight's share.
 */
public class ColumnLayout extends StackLayout {

	/**
	 * Orientation 1 gives a column, 2 a row and 0 layers the rows over each other.
	 */
	public ColumnLayout(int orientation) {
		super(orientation);
	}
}

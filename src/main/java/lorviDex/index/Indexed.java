package lorviDex.index;

/**
 * A view that shows one entry of a list and is told which entry (e.g. a row of the layer list,
 * when rows are reordered).
 */
public interface Indexed {

	/** The position of the shown entry in its list. */
	void setIndex(int index);
}

package lorviDex.layout8;

/**
 * A group of items stacked in one column, top to bottom, each at its own height.
 */
public final class ItemGroup extends FlexLayout {

	public ItemGroup() {
		// Main axis mode 0, and no space between two items.
		super(0, 0f);
	}
}

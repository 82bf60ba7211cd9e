package lorviDex.blocks;

import lorviDex.items.ListItem;

/**
 * Limits a text to a number of characters, the size of the block the console stores it in.
 */
public final class BlockFactory implements ListItem {
	private final int maxLength;

	public BlockFactory(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public final boolean accepts(String text) {
		// A text of exactly maxLength characters still fits. A null text throws.
		return text.length() <= maxLength;
	}
}

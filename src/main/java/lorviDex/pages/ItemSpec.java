package lorviDex.pages;

import lorviDex.refresh.Refresher;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a page: each names the buses of one kind (as a refresh entry does, with the
 * second number the console gives for them) and carries the texts shown for it, one cell each:
 * the kind, then the number.
 */
public final class ItemSpec {

	/**
	 * Never built; it only groups Cell and Item.
	 */
	private ItemSpec() {
	}

	/** One text shown for an item. */
	public static final class Cell {
		public String text;

		Cell(String text) {
			this.text = text;
		}
	}

	public static final class Item {
		public final int kind;
		public final int id;
		public final List<Cell> cells = new ArrayList<>();

		/**
		 * Private, so items are made only through create.
		 */
		private Item(int kind, int id) {
			this.kind = kind;
			this.id = id;
			// Every item starts with exactly two cells, the kind then the id as decimal text: kind
			// 3, id 12 gives "3" and "12".
			cells.add(new Cell(String.valueOf(kind)));
			cells.add(new Cell(String.valueOf(id)));
		}

		/** An item for the buses of the given kind and the console's second number. */
		public static Item create(int kind, int id) {
			return new Item(kind, id);
		}

		/** The refresh entry of the item. */
		public Refresher.Entry toEntry() {
			// Built from the same kind and id the cells show.
			return Refresher.Entry.of(kind, id);
		}
	}
}

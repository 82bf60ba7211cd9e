package lorviDex.handlers;

import lorviDex.parsing.ItemParseListener;
import lorviDex.parsing.ItemParser;

/**
 * Handles the list message of one path: each item goes to the handler with its index, the path
 * itself being item 0 and the values following from 1 on.
 */
public class PathHandler extends ItemParser {

	public PathHandler(String path, ItemParseListener handler) {
		// Path and listener pass straight to ItemParser; this class adds no handling of its own.
		super(path, handler);
	}
}

package lorviDex.data;

import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Value of a list parameter whose rows are two texts each, e.g. a scene number with its name or a
 * file slot with its song name. A new list is empty.
 */
public final class PairList {
	/** The rows in console order. */
	public final List<Pair<String, String>> pairs = new ArrayList<>();
}

package lorviDex.category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data categories the web API lists. Nothing in the program declares any, so the list holds
 * none.
 */
public final class DataCategoryRegistry {

	private static final List<String> categories = new ArrayList<>();

	private DataCategoryRegistry() {
	}

	/**
	 * All categories, in the order they were declared.
	 */
	public static List<String> getAll() {
		// The view cannot be changed by callers; with nothing declared it is empty, never null.
		return Collections.unmodifiableList(categories);
	}
}

/*
 * A named list of items; add returns the list itself so additions can be chained.
 */
package lorviDex.settings4;

import java.util.ArrayList;
import java.util.List;

public class ItemList<T> {
	public final String name;
	public List<T> items = new ArrayList<>();
	
	public ItemList(String name) {
		this.name = name;
	}
	
	public ItemList<T> add(T item) {
		items.add(item);
		return this;
	}
}

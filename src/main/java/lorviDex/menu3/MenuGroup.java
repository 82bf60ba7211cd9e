/*
 * Holds a titled list of menu labels; addEntry appends a label and returns the group, so calls can
 * be chained.
 */
package lorviDex.menu3;

import java.util.ArrayList;
import java.util.List;

public final class MenuGroup
{
	public String title;
	public List<MenuLabel> entries = new ArrayList<>();

	public MenuGroup(String title) {
		this.title = title;
	}

	public final MenuGroup addEntry(MenuLabel entry) {
		entries.add(entry);
		return this;
	}
}

/*
 * Pairs a target channel with a boolean property; both fields are public and mutable.
 */
package lorviDex.menu3;

import lorviDex.channel5.Channel;
import lorviDex.observe.Property;

public final class MenuItemEntry
{
	public Channel target;
	public Property<Boolean> enabled;

	public MenuItemEntry(Channel target, Property<Boolean> enabled) {
		this.target = target;
		this.enabled = enabled;
	}
}

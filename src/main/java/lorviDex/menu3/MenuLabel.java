/*
 * Holds a label string together with a boolean visibility property.
 */
package lorviDex.menu3;

import lorviDex.observe.Property;

public final class MenuLabel
{
	public Property<Boolean> visible;
	public String label;

	public MenuLabel(String label, Property<Boolean> visible) {
		this.visible = visible;
		this.label = label;
	}
}

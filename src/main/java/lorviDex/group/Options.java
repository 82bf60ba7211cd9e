/*
 * Exposes a list of options, each a title with a selected flag.
 */
package lorviDex.group;

import lorviDex.observe.Property;

public interface Options
{
	Option[] getOptionItems();

	interface Option
	{
		Property<String> getTitle();

		Property<Boolean> getSelected();
	}
}

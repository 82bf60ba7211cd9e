/*
 * Index-wise checks over parallel arrays: each returns true at the first matching position, and
 * false when the input is empty.
 */
package lorviDex.group;

import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.Property;

public final class GroupUtils
{
	/**
	 * groups must be at least as long as properties.
	 */
	public static boolean hasOverlap(Property<Boolean>[] properties, MuteGroup[] groups)
	{
		for (int i = 0; i < properties.length; i++)
		{
			boolean selected = properties[i].getValue();
			boolean muted = groups[i].muteSource.getValue();

			if (selected && muted) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Example: [true, false] against [false, true] gives true, because position 0 is set in the
	 * first array but not in the second.
	 */
	public static boolean hasMismatch(Property<Boolean>[] properties1, Property<Boolean>[] properties2)
	{
		for (int i = 0; i < properties1.length; i++)
		{
			boolean selected = properties1[i].getValue();
			boolean unmatched = !properties2[i].getValue();

			if (selected && unmatched) {
				return true;
			}
		}
		return false;
	}
}

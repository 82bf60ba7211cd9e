/*
 * Forwarding sink whose status check accepts an item when its dash-separated segments agree with
 * the stored status message, segment by segment.
 */
package lorviDex.filter2;

import lorviDex.driver.ForwardingSink;

public class PrefixMatchFilter extends ForwardingSink
{
	@Override
	public boolean matchesStatus(String item)
	{
		return matchesDashPrefix(statusMessage, item);
	}

	// compares the dash-separated parts up to the shorter of both lengths
	static boolean matchesDashPrefix(String prefix, String item)
	{
		String[] pattern = prefix.split("-");
		String[] deviceId = item.split("-");
		// Extra segments on either side are ignored, so "a-b" matches "a-b-c" and "a" matches
		// "a-x", while "a-b" fails against "a-c" at index 1.
		for (int i = 0, l = Math.min(pattern.length, deviceId.length); i < l; i++)
		{
			if (!pattern[i].equals(deviceId[i]))
				return false;
		}
		return true;
	}
}

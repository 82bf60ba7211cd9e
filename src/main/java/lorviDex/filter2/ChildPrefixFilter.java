/*
 * Matches a status item against the stored status message by comparing dash-separated segments,
 * using the prefix filter's shared helper.
 */
package lorviDex.filter2;

import lorviDex.driver.ByteCommandEncoder;

public final class ChildPrefixFilter extends ByteCommandEncoder
{
	@Override
	public boolean matchesStatus(String item)
	{
		return PrefixMatchFilter.matchesDashPrefix(statusMessage, item);
		
	}
}

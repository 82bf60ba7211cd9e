package lorviDex.filter2;

import lorviDex.driver.ByteCommandEncoder;

public final class ChildPrefixFilter extends ByteCommandEncoder
{
	@Override
	public boolean matches(String item)
	{
		// Uses the same dash-prefix rule as PrefixMatchFilter.
		return PrefixMatchFilter.matchesDashPrefix(pattern, item);
		
	}
}

package lorviDex.softkey;

import lorviDex.group.Options.Option;

/**
 * The soft keys of a console, in key order; a console that has them registers the bank in its
 * state store so that controls can look it up by type.
 */
public final class SoftKeyBank
{
	public final Option[] softKeys;

	public SoftKeyBank( final Option[] softKeys )
	{
		// Keeps the caller's array itself, so later changes to that array show in the bank.
		this.softKeys = softKeys;
	}
}

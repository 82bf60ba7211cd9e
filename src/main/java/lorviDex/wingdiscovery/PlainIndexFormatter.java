package lorviDex.wingdiscovery;

/** Prints indices as plain un-padded numbers. */
public final class PlainIndexFormatter implements IndexFormatter
{
	@Override
	public final String format(final int index)
	{
		return (index + 1) + "";
	}
}

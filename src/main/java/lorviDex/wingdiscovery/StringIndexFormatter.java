package lorviDex.wingdiscovery;

/** Prints indices making up a basic integer sequence. */
public final class StringIndexFormatter implements IndexFormatter
{
	@Override
	public final String format(final int index)
	{
		return (index + 1) + "";
	}
}

package lorviDex.filter2;

import lorviDex.util.BitUtils;

public final class ChannelFlagFilter extends PrefixMatchFilter
{
	@Override
	public void channelPressure(int cc, int param, int value)
	{
		// inverts bit 13 of the value before passing it on
		int mappedValue = BitUtils.setBit(value, 13, !BitUtils.isSet(value, 13));

		super.channelPressure(cc, param, mappedValue);
	}
}

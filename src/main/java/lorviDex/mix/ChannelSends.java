package lorviDex.mix;

import lorviDex.channelparams.BusSend;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.observe.Property;
import lorviDex.serial.Group;

/**
 * Send parameters of a mixer channel; mainSends stays empty unless the builder fills it.
 */
public final class ChannelSends extends ChannelParamGroup
{
	@Group(name = "main")
	public BusSend[] mainSends = new BusSend[0];


	public Property<Float> gain;

	@Override
	public BusSend[] getSends()
	{
		return mainSends;
	}
}

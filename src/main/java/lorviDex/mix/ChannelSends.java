/*
 * Holds a channel's main sends, serialized under group "main" and returned by getSends, plus a
 * separately assigned gain property.
 */
package lorviDex.mix;

import lorviDex.send2.SendParam;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.observe.Property;
import lorviDex.serial.Group;

public final class ChannelSends extends ChannelParamGroup
{
	@Group(name = "main")
	public SendParam[] mainSends = new SendParam[0];


	public Property<Float> gain;

	@Override
	public SendParam[] getSends()
	{
		return mainSends;
	}
}

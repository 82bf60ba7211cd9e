package lorviDex.controls2;

import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.effects5.SlotEditor;

/**
 * The link from a channel's output to the console's preset library: a node under the channel's
 * output section (key "presets") through which the output's views reach the library. Made for
 * each channel that has an output; it hooks itself in when made.
 */
public final class FromOutput extends ContainerNode {

	/** The channel whose output is linked. */
	public final Channel channel;

	/** The preset library the output reaches. */
	public final SlotEditor presets;

	public FromOutput(Channel channel, SlotEditor presets) {
		super("presets");
		this.channel = channel;
		this.presets = presets;
		channel.outputSection.addChild(this, false);
	}
}

/*
 * Channel sizing whose base offset is set to 32768 after the parent constructor runs.
 */
package lorviDex.mixer13;

import lorviDex.host.ProcessorHost;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;
import lorviDex.sizing.ChannelSize;

public final class MixerChannelStrip extends ChannelSize {

	public MixerChannelStrip(ChannelLayout layout, ProcessorHost host, BusRouteConfig route, int channelIndex) {
		super(layout, host, route, channelIndex);
		baseOffset = 32768;
	}

}

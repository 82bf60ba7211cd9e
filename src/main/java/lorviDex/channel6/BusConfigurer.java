/*
 * Walks every send of every console channel and sets its tap from the tap entry in the busCfg
 * group of the channel the console maps that send to.
 */
package lorviDex.channel6;

import lorviDex.channel5.Channel;
import lorviDex.datamodel.ParamAccess;
import lorviDex.send2.SendParam;
import lorviDex.mixer7.ConsoleBase;

public final class BusConfigurer {
	/** Applies each send's tap from the {@code busCfg} group of its channel. */
	public static void applyBusConfig(ConsoleBase<?> con) {
		for (Channel ch : con.channels) {
			for (SendParam sendNode : ch.mixer.sends) {
				Channel targetChannel = con.getChannelOf(sendNode);
				ParamAccess properties = targetChannel.properties.getGroup("busCfg");
				// A send whose channel has no busCfg group keeps its current tap.
				if (properties != null) {
					sendNode.setTap(properties.getAdapter(Params.RoutingParams.tap));
				}
			}
		}
	}
}

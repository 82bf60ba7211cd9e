/*
 * Supplies the GLD layout's bus lists to the channel indexer. buildChannels fills three lists in
 * fixed orders, and channelsFor answers buses of type 0 with the primary list and all other buses
 * with the shared channels list.
 */
package lorviDex.params3;

import lorviDex.mixer14.ChannelIndexer;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

public final class ParamSectionList extends ChannelIndexer {
	private List<BusRouteConfig> primaryParams;

	public ParamSectionList(ChannelLayout p) {
		super(p);
	}

	@Override
	public final List<BusRouteConfig> channelsFor(BusRouteConfig ch) {
		// primaryParams stays null until buildChannels runs, so a type-0 query made before then
		// returns null.
		return ch.type == 0 ? primaryParams : channels;
	}

	@Override
	public final void buildChannels() {
		altChannels.add(layout.inputBus);
		altChannels.add(layout.auxBus);
		altChannels.add(layout.groupBus);
		altChannels.add(layout.group);
		altChannels.add(layout.mixBus);
		altChannels.add(layout.mix);
		altChannels.add(layout.matrixBus);
		altChannels.add(layout.matrix);
		altChannels.add(layout.mainBus);
		altChannels.add(layout.stereoMainBus);
		altChannels.add(layout.fxReturnBus);

		// Unlike altChannels, this list puts stereoMainBus before mainBus and leaves out inputs, aux
		// and FX returns.
		channels.add(layout.groupBus);
		channels.add(layout.group);
		channels.add(layout.mixBus);
		channels.add(layout.mix);
		channels.add(layout.stereoMainBus);
		channels.add(layout.mainBus);
		channels.add(layout.matrixBus);
		channels.add(layout.matrix);

		// This list places fxSendBus after group and fxSend after mixBus, and keeps mainBus ahead
		// of stereoMainBus.
		primaryParams = new ArrayList<>();
		primaryParams.add(layout.groupBus);
		primaryParams.add(layout.group);
		primaryParams.add(layout.fxSendBus);
		primaryParams.add(layout.mixBus);
		primaryParams.add(layout.fxSend);
		primaryParams.add(layout.mix);
		primaryParams.add(layout.mainBus);
		primaryParams.add(layout.stereoMainBus);
		primaryParams.add(layout.matrixBus);
		primaryParams.add(layout.matrix);
	}
}

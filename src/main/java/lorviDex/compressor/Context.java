package lorviDex.compressor;

import lorviDex.builder.NodeBatch;
import lorviDex.channel6.InsertSlot;
import lorviDex.compressor.ui.InsertEffectFactory;
import lorviDex.gq.ChannelProcessor;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;

/**
 * The channel builder that the compressor, expander, insert and group section builders of this
 * package are made with: a {@link ChannelProcessor} under the name they take.
 */
public class Context extends ChannelProcessor {
	public Context(NodeBatch<ConsoleBase<? extends ChannelLayout>> factory, BusRouteConfig config, OpTable table) {
		super(factory, config, table);
	}

	/**
	 * The channel's inserts, from this package's {@link InsertEffectFactory}: insert A on every
	 * channel, as the consoles' insert routing tables (routing4.FixedRouting's ports, which
	 * routing4.RoutingBase.addInsertTracks reads on every channel of their buses) give one to each of
	 * their buses, DCAs included; input channels (route type 0) also insert B, the only ones whose
	 * insert label the factory numbers by slot.
	 */
	@Override
	protected InsertSlot[] createExtras() {
		int type = routeConfig.type;
		InsertEffectFactory first = new InsertEffectFactory(this);
		// Channels of any route type but 0 get insert A only.
		if (type != 0)
			return new InsertSlot[] {first.createInsertEffect()};
		// A second factory for the same channel, switched to the second slot, gives insert B.
		InsertEffectFactory second = new InsertEffectFactory(this);
		second.useSecondSlot = true;
		// Insert A comes before insert B in the array.
		return new InsertSlot[] {first.createInsertEffect(), second.createInsertEffect()};
	}
}

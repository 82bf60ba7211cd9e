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
	 * The channel's inserts, from this package's {@link InsertEffectFactory}: insert A on the
	 * channels the consoles' insert routing tables cover (routing4.TrackRouting, which reads them
	 * on every channel of its bus): inputs, FX returns (the extended table writes them), mixes,
	 * groups, mains and matrices (route types 0 and 3 to 7); input channels also insert B, the
	 * only ones whose insert label the factory numbers by slot. Other channels have none.
	 */
	@Override
	protected InsertSlot[] createExtras() {
		int type = routeConfig.type;
		if (type != 0 && (type < 3 || type > 7))
			return new InsertSlot[0];
		InsertEffectFactory first = new InsertEffectFactory(this);
		if (type != 0)
			return new InsertSlot[] {first.createInsertEffect()};
		InsertEffectFactory second = new InsertEffectFactory(this);
		second.useSecondSlot = true;
		return new InsertSlot[] {first.createInsertEffect(), second.createInsertEffect()};
	}
}

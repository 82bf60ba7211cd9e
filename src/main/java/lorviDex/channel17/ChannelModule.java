/*
 * Builds one console channel section by section, with one create method for each part. Each method
 * asks hasSlot whether the route table grants a numbered slot to this builder's bus, and returns a
 * section or null. The spec type, index and sequence pick per-bus variants: type 8 gets compact
 * channels and no "/mix" suffix, the first type-6 channel is the primary "LR" one, and type 3
 * channels are named as stereo FX pairs. Once the node exists, onNodeReady attaches an automix
 * control when slot 0 covers this index.
 */
package lorviDex.channel17;

import lorviDex.util.Functions;
import lorviDex.automix.AutomixControl;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.Params;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.ops.State;
import lorviDex.band.InputView;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.routing.BusRouteConfig;
import lorviDex.routing.ValueRange;
import lorviDex.format.Formatter2;
import lorviDex.mixer19.MixerAppBase;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.controllable.ChannelControllable;
import lorviDex.parts.ChannelOptions;
import lorviDex.parts.ChannelState;
import lorviDex.parts.DelayNode;
import lorviDex.parts.FilterBuilder;
import lorviDex.parts.FilterNode;
import lorviDex.parts.GroupNode;
import lorviDex.parts.InsertNode;
import lorviDex.parts.LayoutBuilder;
import lorviDex.mix.MixFactory;
import lorviDex.observe.Property;
import lorviDex.console7.ChannelPaths;

public final class ChannelModule extends ChannelModuleBase<MixerAppBase, ChannelPaths> {
	public ChannelModule(ChannelModuleFactory batch, BusRouteConfig cfg, OpTable rl, Functions.Function2<ChannelPaths, NodeBuilder<?>> factory) {
		super(batch, cfg, rl, factory);
	}

	@Override public final BypassRoute createOptions() {
		if (! this.hasSlot(1))
			return null;
		// Even indices get their own options; odd indices all share NoOptions.NONE.
		if (this.index % 2 == 0) return new ChannelOptions(this);
		return NoOptions.NONE;
	}

	@Override public final Property<Boolean> createCondition() {
		if (! this.hasSlot(17))
			return null;
		// The solo flag lives at the parent's solo path and starts off; registering it lets
		// incoming updates reach it.
		Property<Boolean> solo = this.context.metering.createBoolean(this.parent.getSoloPath(), false);
		this.factory.register(solo);
		return solo;
	}

	@Override public final String computeLabel() {
		// The label is one-based: index 0 is formatted from 1.
		return Formatter2.padTwo(this.index + 1);
	}

	@Override public final Channel createChannel() {
		// Every other spec type is built as a RouteSelector, whose findControl picks an effect
		// route from its first insert.
		if (this.spec.type == 8)
			return new Channel.CompactChannel(this.context.context.getQueue(), true);
		return new RouteSelector(this.context.context.getQueue());
	}

	@Override public final FilterSettings createDescriptor() {
		if (! this.hasSlot(3)) return null;
		FilterBuilder builder = new FilterBuilder(this);
		// Slots 5, 4 and 6 each switch on one builder option; slot 4 also hands the builder the
		// parent's path.
		if (this.hasSlot(5)) builder.pre = true;
		if (this.hasSlot(4)) {
			String path = this.parent.getPath();
			builder.flag = true;
			builder.path = path;
		}
		if (this.hasSlot(6)) builder.post = true;
		return builder.build();
	}

	@Override public final InputView createFilter() {
		if (! this.hasSlot(12))
			return null;
		// The descriptor's limit is passed as the filter type: ChannelRouteList gives 4 for input
		// and aux buses and 6 for mix, main and matrix. Slot 13 supplies the extra flag.
		int type = this.getSlot(12).limit;
		return new FilterNode(this, type, this.hasSlot(13));
	}

	@Override public final State createState() {
		return new ChannelState(this.gate);
	}

	@Override public final RouteInfo createLocation() {
		RouteInfo info = new RouteInfo(this.sequence, this.spec);
		info.path = this.parent.getPath();
		// Only the first type-6 channel is marked primary; the same test forces its mute in
		// createCollector.
		if (this.spec.type == 6 && this.index == 0)
			info.primary = true;
		return info;
	}

	@Override public final DynamicsControls createMode() {
		if (! this.hasSlot(10))
			return null;
		boolean mix = this.hasSlot(11);
		return this.context.createRenderer(this, mix);
	}

	@Override public final Document2 createOutput() {
		return this.hasSlot(9) ? new ChannelControllable(this) : null;
	}

	@Override public final AbstractChannelFactory<?> createCollector() {
		String side = "/mix";
		// Type 8 collectors use an empty suffix instead of "/mix".
		if (this.spec.type == 8) side = "";
		AbstractChannelFactory collector = new MixFactory(this, side);
		if (this.hasSlot(7))
			collector.enableMeter();
		// && binds tighter than ||, so mute is enabled when slot 8 is granted, or for the first
		// type-6 channel even without it.
		if (this.hasSlot(8) || this.spec.type == 6 && this.index == 0)
			collector.enableMute();
		return collector;
	}

	@Override public final DelayControls createDelayPolicy() {
		return this.hasSlot(14) ? new DelayNode(this) : null;
	}

	@Override public final InsertSlot[] createExtras() {
		return this.hasSlot(16) ? new InsertSlot[] { new InsertNode(this) } : new InsertSlot[0];
	}

	@Override public final InputRouting createLayout() {
		LayoutBuilder layout = new LayoutBuilder(this, this.describe());
		if (this.hasSlot(2)) {
			Channel channel = this.gate;
			ChannelModule module = this;
			LayoutBuilder builder = layout;
			String path = module.parent.getPath();

			// The source property defaults to the one-based channel number (index 0 gives 1). Its
			// value range is drawn from the channel, and changes are reported with channelFlag,
			// which is 1 when the model uses the alternate binding.
			Property<Integer> input = module.context.metering.createIntWith(path + "/config/source", module.index + 1, new ValueRange.ValueRangeSource(module.context, channel, 0));
			module.factory.onChanged(input, module.channelFlag);
			builder.connect(input, null);

			// The target lives at a path built from the padded sequence and defaults to the
			// sequence. It is registered before ROLE is connected to it and the result is built
			// and applied.
			builder.target = module.context.metering.createInt("/-ha/" + Formatter2.padTwo(module.sequence) + "/index", module.sequence);
			module.factory.register(builder.target);
			builder.connect(builder.ROLE, builder.target).build().apply();
		}
		return layout;
	}

	@Override public final GroupRouting createGroups() {
		return this.hasSlot(15) ? new GroupNode(this).build() : null;
	}

	@Override public final EqProperties createCounter() {
		return null;
	}

	@Override public final String describe() {
		if (this.spec.type == 3) {
			int fxNumber = this.index + 1;
			// Pairs of indices share one FX number. Index 0 gives 1 and "FX 1L", index 1 gives
			// 2-1=1 and "FX 1R", index 2 gives 3-1=2 and "FX 2L", index 3 gives 4-1=3, then 3-1=2
			// and "FX 2R".
			if (fxNumber % 2 == 0) fxNumber--;
			fxNumber -= fxNumber / 2;
			return "FX " + (this.index % 2 == 0 ? fxNumber + "L" : fxNumber + "R");
		} else if (this.spec.type == 6) {
			return this.index == 0 ? "LR" : "Mono";
		}
		return super.describe();
	}

	@Override public final void onNodeReady(Channel channel) {
		// The base setup runs first, and channels without slot 0 stop there.
		super.onNodeReady(channel);
		if (! this.hasSlot(0)) return;

		OpDescriptor desc = this.getSlot(0);
		// ChannelRouteList sets this limit to 8, so only indices 0 to 7 get automix. The control
		// is bound under ammSettings, which is where AutomixGroup looks for it.
		if (this.index < desc.limit) {
			AutomixControl automix = new AutomixControl(this.gate, this.factory, this.context);
			NodeInfo info = automix.getProperty();
			info.label = "Automix";
			info.order = 23;
			channel.properties.bindTo(automix, Params.AmmParams.ammSettings);
		}
	}
}

/*
 * Builds one channel node on demand for a bus, using the processor configuration and op table
 * shared by its ProgramBuilderFactory. Each create method checks hasSlot for a numbered slot. It
 * returns the matching part or a builder for it, or null when the slot is absent, so the node gets
 * only the parts its slots call for. createRootNode picks a compact channel for spec type 8.
 * onNodeReady then attaches the effects mixer and the bus configuration entry to the finished
 * channel. Properties made here are registered through the factory as they are created.
 */
package lorviDex.layout5;

import lorviDex.bypass.BusConfigBuilder;
import lorviDex.bypass.BypassLink;
import lorviDex.bypass.ChannelFactoryProvider;
import lorviDex.bypass.DelayBuilder;
import lorviDex.bypass.DocumentBuilder;
import lorviDex.bypass.DynamicsBuilder;
import lorviDex.bypass.EffectsBuilder;
import lorviDex.bypass.EqPropertiesBuilder;
import lorviDex.bypass.FilterBuilder;
import lorviDex.bypass.GroupRoutingBuilder;
import lorviDex.bypass.InputViewBuilder;
import lorviDex.bypass.NamedInputRouting;
import lorviDex.bindings.ToggleIntBinding;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.Controls;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.device3.ConfigLayout;
import lorviDex.band.InputView;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.routing.BusRouteConfig;
import lorviDex.ops.OpTable;
import lorviDex.values.ValueBinding;
import lorviDex.module.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.params.Param;
import lorviDex.widgets.ControlBuilder;

/**
 Module builder working on demand.
 */
public final class ModuleBuilder extends AbstractRecordBuilder {
	/**
	 Create new instance.
	 
	 @param factory
		a creator of batch builders
	 @param builder
		the position details of builder
	 @param table
		the routing table
	 @param layout
		configuration object
	 */
	public ModuleBuilder (final ProgramBuilderFactory factory, final BusRouteConfig builder, //
		final OpTable table, final ConfigLayout layout)
	{
		super(factory, builder, table, layout);
	}


	@Override
	public final Channel createRootNode ()
	{// build strip in context
		// This path does not call the base createRootNode, so it must set the state's type and
		// level itself. The compact channel also skips the base step that clears curveInAlt and
		// curveOutAlt.
		if (spec.type == 8) {
			this.state.setType(this.spec);
			this.state.setLevel(this.index);

			return new Channel.CompactChannel(context.context.getQueue(), false);
		}

		return super.createRootNode();
	}


	@Override
	public final void onNodeReady (final Channel channel)
	{
		// The mixer is built only when slot 6 is present and the channel has no preamp yet. A
		// channel that already has a preamp is left without a mixer.
		if (hasSlot(6) && channel.preamp == null) {
			channel.setMixer(new EffectsBuilder(this).build());
		}
		// The bus configuration entry gets the fixed key "busCfg", flags 2 and its label before it
		// is added to the channel's properties.
		if (hasSlot(21)) {// bus configuration
			final BusConfigBuilder busConfig = new BusConfigBuilder(this);
			final Param bc = busConfig.getProperty();
			bc.key = "busCfg";
			bc.flags = 2;
			bc.label = "Bus config";
			channel.properties.addEntry(busConfig, false);
		}
	}


	@Override
	public final Property<Boolean> createCondition ()
	{
		// Without slot 23 there is no condition and null is returned. Otherwise a boolean at the
		// current config path, defaulting to false, is registered before it is returned.
		if (hasSlot(23)) {
			final Property<Boolean> target;
			target = ((ModuleBase)context).adapters.createBoolean(state.cfgPathForCurrent(), false);

			factory.register(target);
			return target;
		}

		return null;
	}


	@Override
	public final RouteInfo createLocation ()
	{// current identity
		final RouteInfo location = new RouteInfo(sequence, spec);

		// Only spec types 6 and 3 start selected. Every other type keeps the RouteInfo default.
		if (spec.type == 6 || spec.type == 3) {
			location.selected = true;
		}

		return location;
	}


	@Override
	public final InputRouting createLayout ()
	{// provide routing
		final NamedInputRouting source;
		// The label is one-based. Index 0 of a spec named "Aux" gives "Aux 1".
		source = new NamedInputRouting(this, spec.name + " " + (index + 1));

		if (hasSlot(24)) {// input layout requested
			final Property level;
			// The three slot-24 properties have keys baseIndex + slotOffset(24) plus 0, 1 and 2,
			// as text. With baseIndex 100 and offset 20, the keys are "120", "121" and "122". The
			// second arguments add index to 1000 and 2000, so index 2 gives 1002 and 2002.
			level = ((ModuleBase)context).adapters.createValue(String.valueOf(state.baseIndex + state.slotOffset(24)), //
				1000 + index, new ValueBinding.ValueRange(context, settings, 0));
			factory.register(level);
			// Only the first input is set here. The alternate input is assigned to altInput below.
			source.setInputs(level, (Property) null);

			source.altInput = ((ModuleBase)context).adapters.createValue(String.valueOf(state.baseIndex + state.slotOffset(24) + 1), //
				2000 + index, new ValueBinding.ValueRange(context, settings, 1));
			factory.register(source.altInput);

			final ControlBuilder alt;
			alt = new ControlBuilder("alt");
			// The alternate input is shown as a compact, flat switch 14 wide.
			alt.bind(Controls.Kind.SWITCH, source.altInput).compact().flat().layout().width = 14;
			source.addControl(alt, false);

			final Property toggle;
			toggle = ((ModuleBase)context).adapters.createBoolean(String.valueOf(state.baseIndex + state.slotOffset(24) + 2), true);
			factory.register(toggle);
			// The toggle defaults to true and is bound to the source with the ints 0 and 1.
			source.addBinding(new ToggleIntBinding(toggle, 0, 1));
		}

		// Returned even without slot 24, as a plain named routing with no inputs or controls.
		return source;
	}


	@Override
	public final FilterSettings createDescriptor ()
	{
		// A filter needs slot 0. Slot 6, which also drives the effects mixer, additionally gives
		// the filter a source over the style's route set.
		if (hasSlot(0)) {
			final FilterBuilder builder;
			builder = new FilterBuilder(this);

			if (hasSlot(6)) {
				builder.source = new FilterBuilder.FilterSource(this, style.routeSet, false);
			}

			return builder.build();
		}

		return null;
	}


	@Override
	public final AbstractChannelFactory<?> createCollector ()
	{// channel collector
		// The only part made with no slot check.
		return new ChannelFactoryProvider(this);
	}


	@Override
	public final Document2 createOutput ()
	{
		if (hasSlot(7)) {
			return new DocumentBuilder(this).build();
		}

		return null;
	}


	@Override
	public final DynamicsControls createMode ()
	{
		if (hasSlot(8)) {
			return new DynamicsBuilder(this).build();
		}

		return null;
	}


	@Override
	public final InputView createFilter ()
	{
		// This method and the next two return the builder itself without calling build, unlike
		// createOutput and createMode.
		if (hasSlot(9)) {
			return new InputViewBuilder(this);
		}

		return null;
	}


	@Override
	public final EqProperties createCounter ()
	{
		if (hasSlot(19)) {
			return new EqPropertiesBuilder(this);
		}

		return null;
	}


	@Override
	public final DelayControls createDelayPolicy ()
	{
		if (hasSlot(20)) {
			return new DelayBuilder(this);
		}

		return null;
	}


	@Override
	public final GroupRouting createGroups ()
	{
		final boolean dcaService;
		dcaService = hasSlot(13);

		final boolean muteService;
		muteService = hasSlot(11);

		// One builder serves both slots. When both are present, mute is added before DCA, and null
		// is returned only when neither is present.
		if (dcaService || muteService) {
			final GroupRoutingBuilder builder;
			builder = new GroupRoutingBuilder(this);

			if (muteService) {
				builder.addMute();
			}

			if (dcaService) {
				builder.addDca();
			}

			return builder.build();
		}

		return null;
	}


	@Override
	public final BypassRoute createOptions ()
	{
		// Bypass link for slot 4. Without it the channel gets no options part.
		if (hasSlot(4)) {
			return new BypassLink(this);
		}

		return null;
	}
}

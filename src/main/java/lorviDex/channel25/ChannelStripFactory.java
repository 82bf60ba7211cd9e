/*
 * Builds one mixer channel strip: each create method returns a section or null, and most sections
 * are made only when hasSlot reports their numbered slot. Building a section means handing this
 * factory to a small builder class, which reads the factory's prefixes, spec and input ranges.
 * Most parameter keys start from prefixes.basePrefix().
 */
package lorviDex.channel25;

import lorviDex.routing.BusRouteConfig;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.observe.Property;
import lorviDex.band.InputView;
import lorviDex.session.MixerLabels;
import lorviDex.model2.PeakValue;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.mxr.MixerModule;
import lorviDex.builder.NodeBuilder;
import lorviDex.ops.OpTable;
import lorviDex.document.EqProperties;
import lorviDex.channel6.GateEffect;
import lorviDex.channel5.Channel;

public final class ChannelStripFactory
extends
NodeBuilder
<  MixerModule>
{
	/**
	 * Every section builder reaches this key builder through this.factory.prefixes. As a field
	 * initializer, it is set only after the superclass constructor returns.
	 */
	final MixerLabels prefixes = new MixerLabels(
		this);


	public ChannelStripFactory(
		final StripFactory spec,
		final BusRouteConfig label,
		final OpTable index
		)
	{
		super( spec, label, index);
	}


	@Override
	public final void onNodeReady(
		final Channel container )
	{
		super.onNodeReady( container );
		container.curveInAlt = new PeakValue();
	}


	@Override
	public final Property < Boolean > createCondition()
	{
		// The solo flag defaults to false. It is created through context.adapters and registered
		// with this.factory, not through the section builders' paramFactory.
		final Property < Boolean > solo =

			this.context.adapters

			.createBoolean(
				this.prefixes.basePrefix() + ".solo"
				, false );

		this.factory.register( solo );
		return solo;
	}


	@Override
	public final InputRouting createLayout()
	{
		final String name =

			this.spec.prefix + " "
			+ this.label;

		return

			new SourceSection(
				this, name )
			.buildSource()
			;
	}


	@Override
	public final FilterSettings createDescriptor()
	{
		// Slot 3 also decides whether SourceSection adds source selection when createLayout runs.
		return

			hasSlot( 3 )
			? new FilterBuilder(
				this )
			.buildFilter ()
			: null;
	}


	@Override
	public final AbstractChannelFactory< ?>
	createCollector()
	{
		return

			new MixerBuilder(
				this )
			;
	}


	@Override
	public final GateEffect createOutput()
	{
		return

			hasSlot( 4 )
			? new GateBuilder(
				this )
			.buildGate()
			: null;
	}


	@Override
	public final DynamicsControls createMode()
	{
		return

			hasSlot( 5 )
			? new CompressorBuilder(
				this )
			.buildCompressor()

			: null;
	}


	@Override
	public final InputView createFilter()
	{
		return

			hasSlot( 7 )
			? new EqualizerBuilder(
				this )
			.buildEqualizer ()
			: null;
	}


	/**
	 * No section of this kind is built for this strip type, and createGroups below does the same:
	 * both return null on every call.
	 */
	@Override
	public final EqProperties createCounter()
	{
		return

			null;
	}


	@Override
	public final DelayControls createDelayPolicy()
	{
		return

			hasSlot( 1 )
			? new LevelSection(
				this )
			.buildLevel()

			: null;
	}


	@Override
	public final GroupRouting createGroups()
	{
		return

			null;
	}
}

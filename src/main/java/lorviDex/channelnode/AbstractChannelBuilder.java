package lorviDex.channelnode;

import lorviDex.band.InputView;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel17.ChannelModuleBase;
import lorviDex.channel5.Channel;
import lorviDex.console7.ChannelPaths;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer18.BaseMixer;
import lorviDex.observe.Property;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.util.Functions;

/**
 * Channel builder of one bus whose sections are switched on by a feature table: each section is
 * built only when the table holds an option for the bus ({@link #hasSlot(int)}).
 *
 * <p>The root node of each channel is made by {@link #createChannel()} and kept in
 * {@link #channel} while the sections are built. The console paths of the channel come from the
 * path helper that the factory given to the constructor makes ({@link #address}), as for the
 * other path-addressed channel builders ({@link ChannelModuleBase}).</p>
 *
 * @param <M> the mixer the channels belong to
 * @param <A> the address type of the channels built
 */
public abstract class AbstractChannelBuilder<M extends BaseMixer, A> extends ChannelModuleBase<M, ChannelPaths> {

	/** The bus the channels are built for (the builder's spec). */
	public final BusRouteConfig channelType;

	/** The mixer (the builder's context). */
	public final M mixer;

	/** The console connection the channel's parameters are registered with (the builder's factory). */
	public final Dispatcher registry;

	/** Makes the path helper of the channels, given this builder. */
	protected final Functions.Function2<?, NodeBuilder<?>> collectorFactory;

	/** The path helper of the channels (the builder's parent): the path and solo path of the current channel. */
	public final ChannelPaths address;

	/** The binding id the channel's stored properties are registered with (the builder's channel flag). */
	public final int owner;

	/** The input the channel's source starts on: its own index, set for each channel as its root node is made. */
	public int defaultInput;

	/** The channel under construction; set when its root node is created. */
	public Channel channel;

	public AbstractChannelBuilder(NodeBatch<M> builder, BusRouteConfig route, OpTable options,
			Functions.Function2<?, NodeBuilder<?>> collectorFactory) {
		// The cast is unchecked. If the factory makes something other than ChannelPaths, the
		// failure shows only later, where that result is read as ChannelPaths.
		super(builder, route, options, (Functions.Function2<ChannelPaths, NodeBuilder<?>>) collectorFactory);
		this.channelType = route;
		// These fields copy what the base constructor has already set (context, factory, parent,
		// channelFlag), so they must come after super.
		this.mixer = context;
		this.registry = factory;
		this.collectorFactory = collectorFactory;
		this.address = parent;
		this.owner = channelFlag;
	}

	/** The condition flag of the strip, or null when the strip has none. */
	public abstract Property<Boolean> createCondition();

	/** The collector of the channel's outputs and sends, or null. */
	public abstract AbstractChannelFactory<?> createCollector();

	/** The filter section, or null. */
	public abstract InputView createFilter();

	/**
	 * Final, so no subclass can make a root node without setting channel and defaultInput.
	 */
	@Override
	public final Channel createRootNode() {
		// Kept so the section builders can reach the channel while it is being assembled.
		channel = super.createRootNode();
		// Set after the root exists, for the channel now being built: the channel at index 3
		// starts on input 3.
		defaultInput = index;
		return channel;
	}
}

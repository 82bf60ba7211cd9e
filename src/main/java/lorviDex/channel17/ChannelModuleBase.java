package lorviDex.channel17;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.util.Functions;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.console7.ChannelPaths;

/**
 * Common base for channel builders: resolves the path helper and a binding flag once at
 * construction.
 */
public abstract class ChannelModuleBase<T extends ConsoleBase<?>, P extends ChannelPaths> extends NodeBuilder<T> {
	public final P parent;
	public final int channelFlag;

	/** The channel under construction; set when its root node is created. */
	public Channel gate;

	/**
	 * Position of the channel under construction in the console's channel list (its sequence),
	 * which the sidechain source lists start with.
	 */
	public int channelIndex;

	public ChannelModuleBase(NodeBatch<T> batch, BusRouteConfig cfg, OpTable rl, Functions.Function2<P, NodeBuilder<?>> factory) {
		super(batch, cfg, rl);
		// The factory receives this builder, so the path helper may see only fields set in the
		// super constructor.
		this.parent = (P) factory.get(this);
		// 1 when the model uses the alternate binding, otherwise 0; later passed as the binding id
		// for the source property.
		this.channelFlag = this.context.model.altBinding ? 1 : 0;
	}

	/** Creates the root object of the current channel. */
	public abstract Channel createChannel();

	/** The state section of the current channel; a builder that makes none returns null. */
	public lorviDex.ops.State createState() {
		return null;
	}

	@Override
	public Channel createRootNode() {
		// Kept so the section builders can reach the channel while it is being assembled.
		gate = createChannel();
		channelIndex = sequence;
		return gate;
	}
}

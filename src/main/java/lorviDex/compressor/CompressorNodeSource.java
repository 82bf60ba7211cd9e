package lorviDex.compressor;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel7.ChannelHost;
import lorviDex.compressor.ui.ParameterSetBuilder;
import lorviDex.gq.ChannelSpecs;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;

/**
 * Builds the channels of the channel host (channel7.ChannelHost): one {@link Strip} per bus, whose
 * sections address the console's processors by path through the host's mixer factory (as the
 * gq builders do), with the DCA and mute group targets of this package's
 * {@link ParameterSetBuilder} and the inserts {@link Context} gives. The sides are built in full
 * too (not reduced as gq.ProcessorFactory builds them): the host's insert routing tables
 * (routing4.TrackRouting) read their inserts.
 */
public class CompressorNodeSource extends NodeBatch<ConsoleBase<? extends ChannelLayout>> {
	protected final ChannelHost host;
	/** Built once from the host's model and shared by every builder. */
	private final ChannelSpecs specs;

	public CompressorNodeSource(ChannelHost host, ScopeFilter filter) {
		super(host, filter);
		this.host = host;
		// The host's model must be a ChannelLayout, or construction throws a ClassCastException.
		// The specs are built once here rather than per builder.
		this.specs = new ChannelSpecs((ChannelLayout) host.model);
	}

	@Override
	protected NodeBuilder<ConsoleBase<? extends ChannelLayout>> createBuilder(BusRouteConfig config) {
		// Every builder gets the same specs as its op table.
		return new Strip(this, config, specs);
	}

	/** The channel builder of the host's buses. */
	static final class Strip extends Context {
		Strip(NodeBatch<ConsoleBase<? extends ChannelLayout>> factory, BusRouteConfig config, OpTable table) {
			super(factory, config, table);
		}

		/** The DCA targets, then the mute group targets, each at its own part of the channel source. */
		@Override
		public GroupRouting createGroups() {
			// A channel without slot 9 gets no group routing; the caller receives null.
			if (!hasSlot(9))
				return null;
			// The DCA and mute group targets are built over this channel's source.
			return new ParameterSetBuilder(this, source).buildParameterArrays();
		}
	}
}

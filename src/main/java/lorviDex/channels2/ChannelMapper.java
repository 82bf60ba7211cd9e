package lorviDex.channels2;

import lorviDex.host.ProcessorHost;

/**
 * The channel mapper of a GLD console (console2.NodeFactory). Nothing in the tree gives its
 * parameter ids, so it takes the ones the sibling family's mapper gives (mixer9.ChannelMapperIds).
 */
public final class ChannelMapper extends lorviDex.mapping.ChannelMapper {

	public ChannelMapper(ProcessorHost host) {
		super(host);
	}

	@Override
	public int inputId() {
		return 4201;
	}

	@Override
	public int outputId() {
		return 4202;
	}

	@Override
	public int routeId() {
		return 4214;
	}

	@Override
	public int mixId() {
		return 4215;
	}

	@Override
	public int gainId() {
		return 4216;
	}

	@Override
	public int panId() {
		return 4217;
	}

	@Override
	public int muteId() {
		return 4218;
	}

	@Override
	public int soloId() {
		return 4219;
	}

	@Override
	public int labelId() {
		return 4220;
	}
}

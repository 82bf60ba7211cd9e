package lorviDex.stagebox;

import lorviDex.host.ProcessorHost;
import lorviDex.layout.ChannelBanks;
import lorviDex.mapping.BaseChannelMapper;
import lorviDex.routing.BusRouteConfig;

/**
 * Maps channels to fixed parameter ids for the stage box.
 */
public class ChannelMapper extends BaseChannelMapper implements lorviDex.ports.PortMap {
    public ChannelMapper(ProcessorHost host) {
	super(host);
	}

    public int resolveId(BusRouteConfig nRouteConfig, int dcaOffset, int fxOffset, ChannelBanks iChannelLayout) {
	// Id is the bank offset plus a fixed base plus fxOffset; offset 3 with fxOffset 1 gives
	// 0x10fa.
	return iChannelLayout.offsetInBank(nRouteConfig, dcaOffset) + 0x10f6 + fxOffset;
	}

    public int baseId() {
	return 0x1158;
	}

    @Override
    public final int levelId() {
	return 0x108d;
	}

    @Override
    public final int nameId() {
	return 0x108e;
	}

    @Override
    public final int panId() {
		return 0x109d;
    }

	@Override
	public final int sendId() {
		return 0x109e;
	}

	@Override
	public final int muteId() {
		return 0x109f;
	}

	@Override
	public final int fxId() {
		return 0x10a0;
	}

	@Override
	public final int dcaId() {
		return 0x10a1;
	}

	@Override
	public final int busId() {
		return 0x10a2;
	}

	@Override
	public final int matrixId() {
		return 0x10a3;
	}

	/*
	 * The routing table ids of the port groups: nothing in the tree gives them, so they take the
	 * ids after the matrix id in the order the channel host lists the groups (as the
	 * family's mixer9.ChannelMapperIds takes the ids after its last one).
	 */

	@Override
	public final int getPortsA() {
		return 0x10a4;
	}

	@Override
	public final int getPortsB() {
		return 0x10a5;
	}

	@Override
	public final int getPortsC() {
		return 0x10a6;
	}

	@Override
	public final int getPortsD() {
		return 0x10a7;
	}

	@Override
	public final int getPortsE() {
		return 0x10a8;
	}

	@Override
	public final int getPortsF() {
		return 0x10a9;
	}

	@Override
	public final int getPortsG() {
		return 0x10aa;
	}

	@Override
	public final int getPortsH() {
		return 0x10ab;
	}

	@Override
	public final int getPortsI() {
		return 0x10ac;
	}
}

package lorviDex.stagebox;

import lorviDex.host.ProcessorHost;
import lorviDex.layout.ChannelBanks;
import lorviDex.mapping.BaseChannelMapper;
import lorviDex.routing.BusRouteConfig;

/**
 * Maps channels to fixed parameter ids for the stage box.
 */
public class ChannelMapper extends BaseChannelMapper {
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
}

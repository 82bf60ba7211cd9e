/*
 * Parameter ids for a channel's param set: fixed name, label and short-name ids, plus idFor, which
 * maps a parameter number to its id. CompressorParamIds extends it and replaces the three name
 * ids.
 */
package lorviDex.params2;

import lorviDex.host.ProcessorHost;
import lorviDex.info.ChannelInfo;
import lorviDex.params.ParamSet;

public class ChannelParamIds extends ParamSet {
	public ChannelParamIds(ProcessorHost host, ChannelInfo channelInfo) {
		super(host, channelInfo);
	}

	@Override
	public final int baseId() {
		return 0x1008;
	}

	@Override
	public int nameId() {
		return 0x1022;
	}

	@Override
	public int labelId() {
		return 0x1020;
	}

	@Override
	public int shortNameId() {
		return 0x1021;
	}

	@Override
	public final int idFor(int id) {
		// Numbers 0 to 14 give 0x1009 plus the number, so 14 gives 0x1017. 15 and 16 give 0x1019
		// and 0x1018 in that order. 17, 18 and 20 to 23 run on from 0x101a to 0x101f. 19 and
		// anything outside 0 to 23 reach the exception.
		switch (id) {
			case 0:
				return 0x1009;
			case 1:
				return 0x100a;
			case 2:
				return 0x100b;
			case 3:
				return 0x100c;
			case 4:
				return 0x100d;
			case 5:
				return 0x100e;
			case 6:
				return 0x100f;
			case 7:
				return 0x1010;
			case 8:
				return 0x1011;
			case 9:
				return 0x1012;
			case 10:
				return 0x1013;
			case 11:
				return 0x1014;
			case 12:
				return 0x1015;
			case 13:
				return 0x1016;
			case 14:
				return 0x1017;
			case 15:
				return 0x1019;
			case 16:
				return 0x1018;
			case 17:
				return 0x101a;
			case 18:
				return 0x101b;
			case 20:
				return 0x101c;
			case 21:
				return 0x101d;
			case 22:
				return 0x101e;
			case 23:
				return 0x101f;
		}
		throw new RuntimeException("Param " + id + " not implemented");
	}
}

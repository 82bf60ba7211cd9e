/*
 * Adjusts channel path names. Stereo mix buses get doubled channel indices under a StMix kind, a
 * parented type-6 bus maps to Mono and type-8 buses to DCA. Mute-assign slots 0 and 1 are answered
 * here without a path.
 */
package lorviDex.route;

import lorviDex.builder.NodeBuilder;
import lorviDex.routing.BusRouteConfig;
import lorviDex.paths2.ChannelPaths;
import lorviDex.util.Pair;

public final class PatchPathNames extends ChannelPaths {
	
	public PatchPathNames(NodeBuilder<?> mixer) {
		super(mixer);
	}
	
	@Override
	public final String fallbackPath() {
		String sourcePath = mixingPath(0) + "/ToMono/On";
		return sourcePath;
	}
	
	@Override
	public final Pair<String, Boolean> muteAssignPath(int assSlot) {
		if (assSlot == 0) {
			boolean onOffExists = request.spec.type == 0
				|| request.spec.type == 1;
			return new Pair<>(null, onOffExists);
		} else if (assSlot == 1) {
			return new Pair<>(null, request.spec.type == 3);
		}
		// Later slots are shifted down by two before delegating, so slot 5 asks the base for slot
		// 3.
		return super.muteAssignPath(assSlot - 2);
	}
	
	@Override
	public final String patchSourcePath() {
		String sourcePath = mixingPath(0) + "/Patch/Select";
		return sourcePath;
	}
	
	@Override
	public final String prePath(BusRouteConfig route, int channel, int slot) {
		if (route.type == 7) {
			// Type-7 buses get no pre path at all.
			return null;
		}
		return super.prePath(route, channel, slot);
	}
	
	@Override
	public final String sendPath(BusRouteConfig route, int channel, int idx) {
		int type = route.type;
		if (type == 4 && route.stereo) {
			// Each stereo mix takes two channel positions, so channel 3 yields ToStMix,6.
			return mixingPath(0) + "/ToStMix," + (channel << 1);
		}
		return super.sendPath(route, channel, idx);
	}
	
	@Override
	public final String channelPath(int channelPathIndex) {
		BusRouteConfig rng;
		if ((rng = request.spec).type == 6 && rng.parent != null) {
			return "Mono";
		}
		if (request.spec.type == 4 && request.spec.stereo) {
			// The left and right sides of stereo mix 2 become StMix,4 and StMix,5.
			return channelKind() + "," + (((request.index << 1) + channelPathIndex));
		}
		return super.channelPath(channelPathIndex);
	}
	
	@Override
	public final String channelKind() {
		BusRouteConfig r;
		if ((r = request.spec).type == 4 && r.stereo) {
			return "StMix";
		}
		if (r.type == 8) {
			return "DCA";
		}
		return super.channelKind();
	}
}

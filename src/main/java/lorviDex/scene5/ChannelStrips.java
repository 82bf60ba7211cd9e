/*
 * Restores channel strips. prepare adds a ChannelStrip for each stored channel that the routing
 * table maps to a target, in two passes with different section masks, then lets ChannelGroup
 * prepare them. Each strip's process resolves its address to a live channel and applies the stored
 * section data with its mask. Resolve failures become RestoreException messages, and progress
 * always advances.
 */
package lorviDex.scene5;

import lorviDex.scene5.Scene.SceneData;
import lorviDex.scene5.Scene.ChannelRef;

import lorviDex.address.ChannelAddress;
import lorviDex.channel5.Channel;
import lorviDex.util.BitUtils;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.preset2.RestoreException;
import lorviDex.progress.ProgressTracker;
import lorviDex.routing.BusRouteConfig;
import lorviDex.routes.RouteOption;
import lorviDex.routes.RouteSpec;
import lorviDex.surface.ChannelSections;
import lorviDex.surface.RoutingTable;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

public final class ChannelStrips extends ChannelGroup {
	ChannelStrips(SceneData scene, ConsoleBase<?> console) {
		super(scene, console, new ArrayList<>());
	}

	@Override
	public final String getName() {
		return "CH";
	}

	@Override
	public final void prepare(RoutingTable routing) {
		ChannelAddress address;
		int flags;
		RouteSpec<RouteOption> spec = context.model.config;

		// first pass with a fixed section mask
		for (ChannelRef entry : sceneData.channels) {
			// Entries without a target are skipped in both passes, so each mapped channel gets two
			// strips and adds 2 to the weight.
			if ((address = routing.findTarget(entry.ref)) != null)
				children.add(new ChannelStrip(sceneData, context, address, entry, spec, 2048));
		}

		// second pass, mask depends on the routing table
		for (ChannelRef entry : sceneData.channels) {
			if ((address = routing.findTarget(entry.ref)) != null) {
				// Starts with all bits set and clears 64 when bit 2 of routing.index is off and 1
				// when bit 0 is off; index 1 gives MAX_VALUE & ~64.
				flags = Integer.MAX_VALUE;
				if (!BitUtils.isSet(routing.index, 2))
					flags &= ~64;
				if (!BitUtils.isSet(routing.index, 0))
					flags &= ~1;

				children.add(new ChannelStrip(sceneData, context, address, entry, spec, flags));
			}
		}

		// Children are prepared only after both passes have added them.
		super.prepare(routing);
	}

	static final class ChannelStrip extends SceneChannel {
		final ChannelAddress channelRef;
		final RouteSpec<RouteOption> bundle;
		final ChannelRef ref;
		final int index;
		private ChannelSections renderer;
		/**
		 * Null until process resolves it; getName then falls back to "Ch" + type + "," + index.
		 */
		private Channel state;

		ChannelStrip(
				SceneData scene, ConsoleBase<?> console,
				ChannelAddress address, ChannelRef ref,
				RouteSpec<RouteOption> spec, int flags) {
			super(scene, console);
			channelRef = address;
			bundle = spec;
			this.ref = ref;
			index = flags;
		}

		@Override
		public final String getName() {
			if (state == null) {
				return "Ch" + channelRef.type + "," + channelRef.index;
			}

			return state.toString();
		}

		@Override
		public final void prepare(RoutingTable routing) {
			// process uses this renderer, so prepare must have run first.
			renderer = new ChannelSections(context);
			renderer.init(ref.data);
		}

		@Override
		public final int getWeight() {
			return 1;
		}

		@Override
		@SneakyThrows
		public final void process(ProgressTracker tracker) {
			try {
				try {
					state = channelRef.resolve(bundle, context);
				} catch (ChannelAddress.TypeNotAvailableException e) {
					List<String> messages = new ArrayList<>();
					messages.add("Channel type not available: " + BusRouteConfig.describe(channelRef.type));
					throw new RestoreException(messages, new ArrayList<>());
				} catch (ChannelAddress.ChannelNotAvailableException e) {
					List<String> messages = new ArrayList<>();
					messages.add("Channel " + channelRef.index + " of type " + BusRouteConfig.describe(channelRef.type) + " not available");
					throw new RestoreException(messages, new ArrayList<>());
				}

				renderer.apply(state, index);
			} finally {
				// Advancing in finally counts failed strips too, so the tracker still reaches its
				// total.
				tracker.advance();
			}
		}
	}
}

/*
 * Restores effect racks. prepare creates one FxRack for each position up to the smaller of the
 * stored effects count and the console's module count. Each rack loads its stored settings in
 * prepare and writes them to its module in process, advancing progress once.
 */
package lorviDex.scene5;

import lorviDex.scene5.Scene.SceneData;

import lorviDex.fx2.FxSettingsLoader;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.progress.ProgressTracker;
import lorviDex.surface.RoutingTable;

import java.util.ArrayList;

final class FxRacks extends ChannelGroup {
	FxRacks(SceneData scene, ConsoleBase<?> console) {
		super(scene, console, new ArrayList<>());
	}

	@Override
	public final String getName() {
		return "FX";
	}

	@Override
	public final void prepare(RoutingTable routing) {
		// With no effects on the console the group stays empty: weight 0 and nothing is processed.
		if (context.effects == null) return;

		int count = Math.min(
				sceneData.effects.size(),
				context.effects.modules.length);

		// Cleared so that repeated prepare calls do not stack duplicate racks.
		children.clear();

		for (int rack = 0; rack < count; rack++) {
			children.add(new FxRack(sceneData, context, rack));
		}

		super.prepare(routing);
	}

	static final class FxRack extends SceneChannel {
		final int index;
		private FxSettingsLoader loader;

		FxRack(SceneData scene, ConsoleBase<?> console, int rack) {
			super(scene, console);
			index = rack;
		}

		@Override
		public final String getName() {
			// Shown 1-based: index 0 reads "FX Rack 1".
			return "FX Rack " + (index + 1);
		}

		@Override
		public final void prepare(RoutingTable routing) {
			loader = new FxSettingsLoader(context);
			loader.init(sceneData.effects.get(index));
		}

		@Override
		public final int getWeight() {
			return 1;
		}

		@Override
		public final void process(ProgressTracker tracker) {
			try {
				loader.loadFx(context.effects, index);
			} finally {
				tracker.advance();
			}
		}
	}
}

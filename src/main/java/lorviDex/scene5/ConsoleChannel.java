/*
 * Restores console-wide data as one scene node of weight 1. prepare keeps routing.index as the
 * section mask and loads sceneData.console into ConsolePages. process applies it with no channel
 * and advances the tracker once, even on failure.
 */
package lorviDex.scene5;

import lorviDex.scene5.Scene.SceneData;

import lorviDex.console5.ConsolePages;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.progress.ProgressTracker;
import lorviDex.surface.RoutingTable;

public final class ConsoleChannel extends SceneChannel {
	private ConsolePages console;
	private int index;

	ConsoleChannel(SceneData scene, ConsoleBase<?> consoleBase) {
		super(scene, consoleBase);
	}

	@Override
	public final String getName() {
		return "Console data";
	}

	@Override
	public final void prepare(RoutingTable routing) {
		index = routing.index;
		console = new ConsolePages(context);
		console.init(sceneData.console);
	}

	@Override
	public final int getWeight() {
		return 1;
	}

	@Override
	public final void process(ProgressTracker tracker) {
		try {
			console.apply(null, index);
		} finally {
			tracker.advance();
		}
	}
}

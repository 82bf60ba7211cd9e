/*
 * Runs a list of scene nodes as one node: prepare, weight, process and stop each pass to every
 * child in order. Both prepare and process keep going after a child fails and rethrow at the end.
 * process merges child RestoreExceptions into one, prefixing each message with the child's name
 * unless the child is itself a group.
 */
package lorviDex.scene5;

import lorviDex.scene5.Scene.SceneData;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.preset2.RestoreException;
import lorviDex.progress.ProgressTracker;
import lorviDex.settings4.SettingsError;
import lorviDex.surface.RoutingTable;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

class ChannelGroup extends SceneChannel {
	final List<SceneNode> children;
	/**
	 * volatile so that a stop() from another thread is seen by the loop in process.
	 */
	volatile boolean stopped = false;

	ChannelGroup(SceneData scene, ConsoleBase console, ArrayList<SceneNode> nodes) {
		super(scene, console);
		children = nodes;
	}

	@Override
	public void stop() {
		stopped = true;

		for (SceneNode node : children) {
			node.stop();
		}
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	@SneakyThrows
	public void prepare(RoutingTable routing) {
		// Only the last SettingsError is kept; earlier ones are dropped.
		SettingsError error = null;
		for (SceneNode node : children) {
			try {
				node.prepare(routing);
			} catch (SettingsError e) {
				error = e;
			}
		}

		if (error != null) {
			throw error;
		}
	}

	@Override
	public int getWeight() {
		int weight = 0;
		for (SceneNode node : children) {
			weight += node.getWeight();
		}
		return weight;
	}

	@Override
	@SneakyThrows
	public void process(ProgressTracker tracker) {
		// Reset so that a group stopped before can run again; a stop during the run returns
		// without throwing the messages gathered so far.
		stopped = false;

		RestoreException collected = new RestoreException(new ArrayList<>(), new ArrayList<>());

		for (SceneNode node : children) {
			if (stopped) return;

			try {
				node.process(tracker);
			} catch (RestoreException e) {
				// A nested group already prefixed its messages, so they pass unchanged: strip
				// "Ch0,3" error "x" arrives as "Ch0,3: x" without a further "CH: " prefix.
				if (node instanceof ChannelGroup) {
					collected.errors.addAll(e.errors);
					collected.warnings.addAll(e.warnings);
				} else {
					for (String message : e.errors) {
						collected.errors.add(node.getName() + ": " + message);
					}

					for (String message : e.warnings) {
						collected.warnings.add(node.getName() + ": " + message);
					}
				}
			}
		}

		if (!collected.errors.isEmpty() || !collected.warnings.isEmpty()) {
			throw collected;
		}
	}
}

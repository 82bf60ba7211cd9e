package lorviDex.link;

import lorviDex.channel5.Channel;
import lorviDex.linking.LinkMonitor;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.params.Param;

/**
 * Keeps the two channels of a linked pair alike, for consoles whose pair has a master side: after
 * {@link #sync(boolean)} the values of the master side are taken over by the other channel and
 * later changes of the master are passed on, until {@link #clear()}.
 */
public final class ChannelLinker extends LinkMonitor {

	/** Picks the values a pair keeps apart (true leaves the value out of the link). */
	@FunctionalInterface
	public interface Filter {
		boolean excludeItem(String name, Param param);
	}

	/** The settings of the link; the same object as {@link #policy}. */
	public final LinkOptions options;

	public ChannelLinker(ConsoleBase<?> console, Channel first, Channel second, LinkOptions options,
			Filter filter) {
		// A null filter excludes nothing. The filter is given the node's property, not the node
		// itself.
		super(console, first, second, options,
				(name, node) -> filter != null && filter.excludeItem(name, node.getProperty()));
		this.options = options;
	}

	/** Stops passing changes between the two channels; the pairs of values are kept. */
	public final void clear() {
		// The pairs and their listeners stay in place. Every change is dropped while the linker is
		// not running.
		setRunning(false);
	}

	/**
	 * Makes one side the master: the other channel takes its current values, and from then on
	 * changes of the master side are passed to the other one.
	 *
	 * @param fromFirst true when the first channel is the master, false for the second
	 */
	public final void sync(boolean fromFirst) {
		// Only one direction is ever set: master to the other side, never back.
		configure(fromFirst, !fromFirst);
		if (options.enabled) {
			// This copies at once in the chosen direction. With fromFirst true and the linker
			// stopped, setRunning may copy first-to-second again when copyOnStart is set.
			copyValues(fromFirst);
		}
		setRunning(true);
	}
}

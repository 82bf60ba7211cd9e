package lorviDex.linking;

import java.util.ArrayList;
import java.util.List;

import lorviDex.channel5.Channel;
import lorviDex.channel5.ChannelExcluder;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.RootNode;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Keeps the parameters of two linked channels (a stereo pair, the two sides of a linked main) the
 * same: a change to a value of one channel is written to the value at the same path of the other.
 * <p>
 * {@link #start()} pairs the values of both channels by their path below the channel's root (for
 * example "preamp.inv"); values the excluder leaves out, or that the other channel does not have,
 * are not paired. {@link #configure(boolean, boolean)} picks the directions changes travel in and
 * {@link #setRunning(boolean)} turns passing changes on and off. {@link #stop()} drops all pairs.
 * Values written by the monitor carry the monitor as origin, so they are not sent back.
 */
public class LinkMonitor {
	/** The console both channels belong to. */
	public final ConsoleBase<?> console;
	/**
	 * The first channel. Its tree is walked to make the pairs, and copyOnStart copies from it.
	 */
	public final Channel source;
	/**
	 * The second channel. A value is paired only when this channel has a node at the same path.
	 */
	public final Channel target;
	public final MonitorPolicy policy;
	private final ChannelExcluder excluder;
	private final List<Link> links = new ArrayList<>();
	/** Whether changes of the source are written to the target. */
	private boolean toTarget;
	/** Whether changes of the target are written to the source. */
	private boolean toSource;
	/**
	 * While false, the pairs keep their listeners but pass nothing on.
	 */
	private boolean running;
	/** How the pair is linked, as its gang's configuration gives it. */
	public int mode;
	/** Whether the mutes of the pair are linked as well (the gang covers the mute scope). */
	public boolean mute;
	/** Whether the link is kept out of the views that list links; set by its owner. */
	public boolean hidden;

	public LinkMonitor(ConsoleBase<?> console, Channel source, Channel target, MonitorPolicy policy,
			ChannelExcluder excluder) {
		this.console = console;
		this.source = source;
		this.target = target;
		this.policy = policy;
		this.excluder = excluder;
	}

	/**
	 * Pairs the values of the two channels and starts listening to them. Calling it again first
	 * drops the pairs made before.
	 */
	public final void start() {
		// The listeners of the old pairs are removed first, so no value is followed twice after a
		// second start.
		detachAll();
		final RootNode from = source.properties;
		final RootNode to = target.properties;
		for (Node2 child : from.getChildren()) {
			// Paths are taken below the root, whose own key is the channel's id and differs
			// between the two channels.
			child.visitWithPath((node, path) -> {
				pair(node, path, to);
				return Boolean.TRUE;
			}, "");
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void pair(Node2 node, String path, RootNode to) {
		final Property first = node.getDefaultAdapter();
		// A node without a default adapter holds no value to pair.
		if (first == null) {
			return;
		}
		// The excluder sees the path below the root, e.g. "preamp.inv", and the first channel's
		// node.
		if (excluder != null && excluder.excludeItem(path, node)) {
			return;
		}
		// A path the second channel lacks leaves the value unpaired. No error is raised.
		final Node2 other = to.findChild(path);
		if (other == null) {
			return;
		}
		final Property second = other.getDefaultAdapter();
		// A property shared by both channels would only write to itself, so it is skipped.
		if (second == null || second == first) {
			return;
		}
		final Link link = new Link(first, second);
		// forward follows the first value and backward the second. detachAll removes exactly these
		// two listeners.
		first.addListener(link.forward);
		second.addListener(link.backward);
		links.add(link);
	}

	/**
	 * Sets the directions changes are passed in: from the first channel to the second, and from
	 * the second back to the first.
	 */
	public final void configure(boolean sourceToTarget, boolean targetToSource) {
		// This takes effect on the next change, because the listeners read these flags each time.
		// Pairs and the running state are left as they are.
		this.toTarget = sourceToTarget;
		this.toSource = targetToSource;
	}

	/**
	 * Turns passing changes on or off. Turning it on brings the second channel to the values of
	 * the first one, when the policy asks for it and changes go that way.
	 */
	public final void setRunning(boolean running) {
		final boolean wasRunning = this.running;
		this.running = running;
		// This copies only on a switch from off to on. Calling it again while running copies
		// nothing.
		if (running && !wasRunning && toTarget && policy.copyOnStart && policy.enabled) {
			copyValues(true);
		}
	}

	/**
	 * Writes the current values of one channel to the paired values of the other: from the first
	 * channel to the second, or the other way round.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected final void copyValues(boolean fromSource) {
		for (Link link : links) {
			final Property from = fromSource ? link.first : link.second;
			final Property to = fromSource ? link.second : link.first;
			// A null value is skipped, so the other side keeps its value.
			final Object value = from.getValue();
			if (value != null) {
				// Giving the monitor as origin makes the other side's listener drop this write
				// instead of echoing it back.
				to.setValue(value, this);
			}
		}
	}

	/** Keeps the link out of the views that list links, or shows it. */
	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/** Sets how the pair is linked. */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final boolean isRunning() {
		return running;
	}

	/** Stops passing changes and lets go of all values of both channels. */
	public final void stop() {
		// The directions set by configure are kept. A later start() followed by setRunning(true)
		// resumes with them.
		running = false;
		detachAll();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void detachAll() {
		for (Link link : links) {
			link.first.removeListener(link.forward);
			link.second.removeListener(link.backward);
		}
		// After this the monitor holds no pairs until start() runs again.
		links.clear();
	}

	/** One pair of values at the same path of the two channels. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private final class Link {
		final Property first;
		final Property second;
		final DataListener forward;
		final DataListener backward;

		Link(Property first, Property second) {
			this.first = first;
			this.second = second;
			this.forward = (value, origin) -> {
				// running, the direction and policy.enabled are read at call time, so existing
				// pairs follow configure and setRunning at once.
				if (passes(origin, toTarget)) {
					second.setValue(value, LinkMonitor.this);
				}
			};
			this.backward = (value, origin) -> {
				if (passes(origin, toSource)) {
					first.setValue(value, LinkMonitor.this);
				}
			};
		}

		private boolean passes(Object origin, boolean direction) {
			// A value the monitor wrote itself is not passed back.
			return running && direction && policy.enabled && origin != LinkMonitor.this;
		}
	}
}

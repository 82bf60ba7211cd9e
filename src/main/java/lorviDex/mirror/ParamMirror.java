package lorviDex.mirror;

import lorviDex.channel5.Channel;
import lorviDex.datamodel.Node2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.util.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors parameter changes between two channels of a console, e.g. the name and pan of a linked
 * pair. On {@link #start()} every parameter of the first channel whose path (relative to the
 * channel, e.g. "name.name") the filter accepts is paired with the parameter at the same path of
 * the second channel. While the mirror is active, a change on one side is written to the other as
 * the policy says: from the first channel to the second, and back when both directions are set
 * (see {@link #setDirections(boolean, boolean)}).
 */
public final class ParamMirror {
	/** The console the two channels belong to. */
	public final ConsoleBase<?> console;
	private final Channel source;
	private final Channel target;
	private final MirrorPolicy policy;
	/** Takes the parameter path and whether the change is being saved; true mirrors the parameter. */
	private final Functions.Func2<Boolean, String, Boolean> filter;
	private final List<Link> links = new ArrayList<>();

	/**
	 * By default changes go from the first channel to the second only.
	 */
	private boolean forward = true;
	private boolean backward = false;
	/**
	 * Starts inactive, so after start() nothing is handed on until setActive(true).
	 */
	private boolean active = false;

	public ParamMirror(ConsoleBase<?> console, Channel source, Channel target, MirrorPolicy policy,
			Functions.Func2<Boolean, String, Boolean> filter) {
		this.console = console;
		this.source = source;
		this.target = target;
		this.policy = policy;
		this.filter = filter;
	}

	/** Pairs the accepted parameters of the two channels and listens to both sides. */
	public void start() {
		// Drops earlier links first, so a second start does not double the listeners.
		stop();
		// Paths are taken from the first channel; a parameter only the second channel has is never
		// mirrored.
		collect(source.properties, "");
	}

	/** Stops listening; the mirror can be started again. */
	public void stop() {
		for (Link link : links) {
			link.detach();
		}
		links.clear();
	}

	/** Sets which way changes are handed on: first to second channel, and second to first. */
	public void setDirections(boolean forward, boolean backward) {
		this.forward = forward;
		this.backward = backward;
	}

	/** While inactive the mirror keeps listening but hands no change on. */
	public void setActive(boolean active) {
		// Listeners stay attached while inactive; only the handing on stops.
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	private void collect(Node2 node, String prefix) {
		for (Node2 child : node.getChildren()) {
			// Nested keys join with dots: "name" under "name" gives "name.name".
			String path = prefix.isEmpty() ? child.getKey() : prefix + "." + child.getKey();
			// Only leaves are mirrored; a node with children is walked, never paired itself.
			if (!child.getChildren().isEmpty()) {
				collect(child, path);
				continue;
			}
			Property<Object> from = child.getDefaultAdapter();
			// The filter is asked with save flag false, and only an explicit TRUE mirrors the
			// parameter; a null answer skips it.
			if (from == null || !Boolean.TRUE.equals(filter.get(path, false))) {
				continue;
			}
			Node2 other = target.properties.findChild(path);
			Property<Object> to = other == null ? null : other.getDefaultAdapter();
			// A path missing on the second channel is skipped, and so is a parameter that is the
			// same object on both sides.
			if (to != null && to != from) {
				links.add(new Link(from, to));
			}
		}
	}

	/** One mirrored parameter: listens to both sides and writes each change to the other side. */
	private final class Link {
		private final Property<Object> from;
		private final Property<Object> to;
		private final DataListener<Object> forwardListener;
		private final DataListener<Object> backwardListener;

		Link(Property<Object> from, Property<Object> to) {
			this.from = from;
			this.to = to;
			forwardListener = (value, origin) -> {
				// A change the mirror wrote itself is not handed back.
				if (active && forward && origin != ParamMirror.this) {
					policy.copy(to, value, ParamMirror.this);
				}
			};
			backwardListener = (value, origin) -> {
				// Goes back to the first channel only when both directions are set and the mirror
				// is active.
				if (active && backward && origin != ParamMirror.this) {
					policy.copy(from, value, ParamMirror.this);
				}
			};
			// Both listeners are attached whatever the directions, so setDirections takes effect
			// without a restart.
			from.addListener(forwardListener);
			to.addListener(backwardListener);
		}

		void detach() {
			from.removeListener(forwardListener);
			to.removeListener(backwardListener);
		}
	}
}

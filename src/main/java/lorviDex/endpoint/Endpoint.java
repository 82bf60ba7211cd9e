package lorviDex.endpoint;

import lorviDex.channel5.Gated;
import lorviDex.datamodel.ParamAccess;
import lorviDex.mixer.MixTarget;
import lorviDex.observe.Property;
import lorviDex.sendlevel.SendLevelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What a channel strip or a send page binds to for one slot of a channel: the level, on switch
 * and pan of the channel's own mix (slot -1) or of one of its sends, together with the node they
 * belong to. An empty endpoint (see {@link #empty()}) stands for a slot the channel does not have.
 */
public class Endpoint extends MixTarget {
	/** The node whose gate the values belong to (the channel's mix or a send); null when empty. */
	public Gated owner;
	public Property<Float> level;
	public Property<Boolean> on;
	public Property<Float> pan;
	/** The slot's EQ switch, where a console gives one; null otherwise (copied with the mix). */
	public Property<Boolean> eq;
	/** The node the values are read through, for playback of the send; null if there is none. */
	public ParamAccess access;
	/**
	 * Guarded by locking on the list itself. Add, remove and count all take that lock.
	 */
	private final List<SendLevelListener> listeners = new ArrayList<>();

	public Endpoint(Gated owner, Property<Float> level, Property<Boolean> on, Property<Float> pan, ParamAccess access) {
		this.owner = owner;
		this.level = level;
		this.on = on;
		this.pan = pan;
		this.access = access;
	}

	/** A new endpoint without values, for a slot the channel does not have. */
	public static Endpoint empty() {
		return new Endpoint(null, null, null, null, null);
	}

	/** Whether the endpoint stands for no slot: it has neither an owner nor a node to read. */
	public boolean isEmpty() {
		// An endpoint with an owner or access counts as present even when level, on or pan is
		// null.
		return owner == null && access == null;
	}

	public Property<Float> level() {
		return level;
	}

	/**
	 * Shows another on switch in place of the slot's own, e.g. the channel's main on on a strip
	 * whose mute button does not act on the send; the owner is the node that switch belongs to.
	 * An empty endpoint stays empty.
	 */
	public void override(Property<Boolean> on, Gated owner) {
		// Without this guard an empty endpoint could gain an owner and would stop reading as
		// empty.
		if (isEmpty()) {
			return;
		}
		this.on = on;
		this.owner = owner;
	}

	public void addListener(SendLevelListener listener) {
		synchronized (listeners) {
			// A listener is held only once, so adding it twice still needs just one remove.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(SendLevelListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * SourceEndpoint uses this count to start and stop following its binding.
	 */
	protected final int getListenerCount() {
		synchronized (listeners) {
			return listeners.size();
		}
	}

	/** Tells every listener that the slot's values now live in the given endpoint. */
	protected final void fireChanged(Endpoint now) {
		List<SendLevelListener> copy;
		synchronized (listeners) {
			// Listeners are called on a copy and outside the lock. A listener that adds or removes
			// listeners while being told then does not break the loop.
			copy = new ArrayList<>(listeners);
		}
		for (SendLevelListener listener : copy) {
			listener.onStateChanged(now);
		}
	}
}

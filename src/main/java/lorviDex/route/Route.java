package lorviDex.route;

import lorviDex.mixer.MixTarget;

/**
 * The route of one entry of a layer onto the console: the endpoint the entry's controls go to,
 * and whether the route is in use (then the layer's router holds the endpoint).
 */
public final class Route {
	/** The endpoint the entry's controls go to. */
	public final MixTarget target;
	private final boolean active;

	public Route(MixTarget target, boolean active) {
		this.target = target;
		// Active only marks that the layer's router holds the target; the target is kept either
		// way.
		this.active = active;
	}

	/** Whether the route is in use. */
	public boolean isActive() {
		return active;
	}
}

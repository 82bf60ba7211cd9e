package lorviDex.mixer19;

import lorviDex.target.Target2;

/**
 * A mixer app whose signal routing can be followed, e.g. as the source of the RTA.
 */
public abstract class RoutingMixerApp extends AudioMixerApp {

	public RoutingMixerApp(Target2 target) {
		// This adds nothing of its own; the target is passed up unchanged.
		super(target);
	}
}

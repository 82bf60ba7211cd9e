package lorviDex.mixer19;

import lorviDex.target.Target2;

/**
 * A routing mixer app that also has the user routing blocks (user inputs and outputs) and the
 * play routing of the card.
 */
public abstract class UserRoutingMixerApp extends RoutingMixerApp {

	public UserRoutingMixerApp(Target2 target) {
		// This adds nothing of its own; the target is passed up unchanged.
		super(target);
	}
}

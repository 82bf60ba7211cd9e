package lorviDex.mixer19;

import lorviDex.target.Target2;

/**
 * Console app of this family with its library, show and clock pages; the routing variants build
 * on it.
 */
public abstract class AbstractMixerApp extends MixerAppBase {

	public AbstractMixerApp(Target2 target) {
		// This adds nothing of its own; the target is passed up unchanged.
		super(target);
	}
}

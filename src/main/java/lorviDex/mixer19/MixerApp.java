package lorviDex.mixer19;

import lorviDex.target.Target2;

/**
 * A console app of this family as the input routing sees it: a mixer app whose routing blocks
 * are read through its adapter factory.
 */
public abstract class MixerApp extends AbstractMixerApp {

	public MixerApp(Target2 target) {
		// This adds nothing of its own; the target is passed up unchanged.
		super(target);
	}
}

package lorviDex.mixer19;

import lorviDex.target.Target2;

/**
 * A mixer app with mute groups and DCAs, whose mute preferences the mute control follows.
 */
public abstract class AudioMixerApp extends MixerApp {

	public AudioMixerApp(Target2 target) {
		// This adds nothing of its own; the target is passed up unchanged.
		super(target);
	}
}

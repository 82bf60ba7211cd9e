package lorviDex.bands;

import lorviDex.choice.Choices;

/**
 * The time scales a band graph places its attack and decay handles on.
 */
public interface Envelope {

	/** Scale the attack handle is placed on. */
	Choices getAttackScale();

	/** Scale the decay handle is placed on. */
	Choices getDecayScale();
}

package lorviDex.processor;

import lorviDex.inserts.InsertEffect;

/**
 * The insert of a console object as a processor factory makes it (see
 * {@link lorviDex.channels2.LocalizedStrings#createMixerState()}) before binding it to that object:
 * a plain insert, or a console's own map of the insert's addresses.
 */
public class MixerState extends InsertEffect {

	/**
	 * Takes no arguments: the factory makes it first and binds it to its console object
	 * afterwards.
	 */
	public MixerState() {
	}
}

/*
 * Room reverb with the hall reverb's parameters unchanged, distinguished only by its label.
 */
package lorviDex.effects13;

import lorviDex.effects11.EffectUnit;

public final class ReverbRoom extends ReverbHall {
	
	public ReverbRoom(EffectUnit provider) {
		super(provider);
	}

	@Override
	public final String getLabel() {
		return "Reverb Room";
	}
}

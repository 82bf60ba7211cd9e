package lorviDex.effects;

import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.model2.FloatValue;

/**
 * An effect chain whose stages report meter values: per stage two levels and two pans, and ten
 * fader values, all filled by the meter packets of the console.
 */
public abstract class EffectsUnit<T extends EffectModule> extends EffectChain<T> {
	/** Fader values reported per stage. */
	public static final int FADERS_PER_STAGE = 10;

	public final EffectsStage[] stages;
	/** The fader values of all stages; stage s uses entries s * 10 to s * 10 + 9. */
	public final FloatValue[] faders;

	protected EffectsUnit(int stageCount) {
		stages = new EffectsStage[stageCount];
		// Every entry is filled, so no stage and no fader value is ever null.
		for (int i = 0; i < stageCount; i++) {
			stages[i] = new EffectsStage();
		}
		// Ten fader values per stage; for example, three stages give 30 entries, and stage 2 uses
		// entries 20 to 29.
		faders = new FloatValue[stageCount * FADERS_PER_STAGE];
		for (int i = 0; i < faders.length; i++) {
			faders[i] = new FloatValue();
		}
	}
}

/*
 * Declares a stereo enhancer whose controls occupy consecutive factory slots starting at
 * firstIndex, so the same layout can sit at different offsets in the context. withOnSwitch swaps
 * the gain and solo controls for a trailing on/off switch, which shifts every later slot.
 */
package lorviDex.effects7;

import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.effects7.RoomReverb.FeedParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.FloatParam;

public final class UltraEnhancer extends Effect {

	private final int firstIndex;
	private final boolean withOnSwitch;

	public UltraEnhancer(EffectContext module, int firstIndex, boolean withOnSwitch) {
		super(module);
		this.firstIndex = firstIndex;
		this.withOnSwitch = withOnSwitch;
	}
	
	@Override
	public void initParameters() {
		// i counts slots. With firstIndex 0 and no switch, the levels, pans and gains use 0–7,
		// gain 8, solo 9 and the frequencies 10–12, thirteen in all. With the switch, the
		// frequencies take 8–10 and "on" takes 11, twelve in all. The factories array must reach
		// that far past firstIndex.
		int i = firstIndex;
		addNamedProperty("stLvl", module.factories[i++].floatParam(new FeedParam("Stereo")));
		addNamedProperty("lmfSprd", module.factories[i++].floatParam(new FeedParam("Lmf Spread")));
		addNamedProperty("monoLvl", module.factories[i++].floatParam(new FeedParam("Mono")));
		addNamedProperty("stPan", module.factories[i++].floatParam(new FeedParam("Stereo Pan")));
		addNamedProperty("monoPan", module.factories[i++].floatParam(new FeedParam("Mono Pan")));
		addNamedProperty("bassGain", module.factories[i++].floatParam(new LabelParam("Bass Gain")));
		addNamedProperty("midGain", module.factories[i++].floatParam(new LabelParam("Mid Gain")));
		addNamedProperty("highGain", module.factories[i++].floatParam(new LabelParam("High Gain")));
		if (!withOnSwitch) {
			addNamedProperty("gain", module.factories[i++].floatParam(new FloatParam("Gain", -12f, 12f, 0.1f, " dB", 1, 0)));
			addNamedProperty("solo", module.factories[i++].createOnOffParam("Solo"));
		}
		addNamedProperty("bassFreq", module.factories[i++].floatParam(new FloatParam("Bass Freq", 1f, 50f, 1f, "", 0, 0f)));
		addNamedProperty("midQ", module.factories[i++].floatParam(new FloatParam("Mid Q", 1f, 50f, 1f, "", 0, 0f)));
		addNamedProperty("highFreq", module.factories[i++].floatParam(new FloatParam("High Freq", 1f, 50f, 1f, "", 0, 0f)));
		if (withOnSwitch) {
			addNamedProperty("on", module.factories[i].createOnOffParam("On"));
		}	
	}

	@Override
	public String getDisplayName() {
		return "Ultra Enhancer";
	}

	@Override
	public String getCategory() {
		return "Spatial";
	}

	@Override
	public String getEffectId() {
		return "wing_fx_enhance_sm";
	}
}

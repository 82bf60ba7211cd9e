package lorviDex.effects7;

import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.effects7.RoomReverb.FeedParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.FloatParam;

/**
 * Factory slots start at firstIndex and advance once per registered parameter, so the layout
 * depends on withOnSwitch.
 */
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
		// With withOnSwitch false, the variant uses 13 consecutive slots from firstIndex. With it
		// true, it uses 12, where the last one is the on switch.
		int i = firstIndex;
		addParameter("stLvl", module.factories[i++].floatParam(new FeedParam("Stereo")));
		addParameter("lmfSprd", module.factories[i++].floatParam(new FeedParam("Lmf Spread")));
		addParameter("monoLvl", module.factories[i++].floatParam(new FeedParam("Mono")));
		addParameter("stPan", module.factories[i++].floatParam(new FeedParam("Stereo Pan")));
		addParameter("monoPan", module.factories[i++].floatParam(new FeedParam("Mono Pan")));
		addParameter("bassGain", module.factories[i++].floatParam(new LabelParam("Bass Gain")));
		addParameter("midGain", module.factories[i++].floatParam(new LabelParam("Mid Gain")));
		addParameter("highGain", module.factories[i++].floatParam(new LabelParam("High Gain")));
		// Gain and solo are only present without the on switch, and they shift bassFreq and the
		// later parameters down by two slots.
		if (!withOnSwitch) {
			addParameter("gain", module.factories[i++].floatParam(new FloatParam("Gain", -12f, 12f, 0.1f, " dB", 1, 0)));
			addParameter("solo", module.factories[i++].createOnOffParam("Solo"));
		}
		addParameter("bassFreq", module.factories[i++].floatParam(new FloatParam("Bass Freq", 1f, 50f, 1f, "", 0, 0f)));
		addParameter("midQ", module.factories[i++].floatParam(new FloatParam("Mid Q", 1f, 50f, 1f, "", 0, 0f)));
		addParameter("highFreq", module.factories[i++].floatParam(new FloatParam("High Freq", 1f, 50f, 1f, "", 0, 0f)));
		if (withOnSwitch) {
			// This index is not advanced because it is the last slot used.
			addParameter("on", module.factories[i].createOnOffParam("On"));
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

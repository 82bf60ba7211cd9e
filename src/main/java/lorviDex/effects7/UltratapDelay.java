/*
 * Declares a multi-tap delay and, in DelayParams, a reader that pulls the tap controls back out of
 * an EffectNode by the keys initParameters registered. Mix comes from the shared mixParam and mode
 * goes under the typed key Params.mode. The other nine controls use string keys, and together with
 * mode they fill factory slots 0 to 9.
 */
package lorviDex.effects7;

import lorviDex.effects7.HallReverb.HiCutParam;
import lorviDex.effects7.HallReverb.LoCutParam;
import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.effects7.RoomReverb.FeedParam;
import lorviDex.channel6.Params;
import lorviDex.effect.EffectNode;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.observe.Property;
import lorviDex.params5.FloatParam;

public final class UltratapDelay extends Effect {

	/**
	 * The nine fractions follow the same order as the Factor option labels, so list position n and
	 * ratios[n] name the same multiplier; for example, position 4 is "1" and ratios[4] is 1f.
	 */
	public static float[] ratios = {1f/3, 1f/2, 2f/3, 3f/4, 1f, 5f/4, 4f/3, 3f/2, 2f};
	
	/**
	 * Reads the tap settings back from a node by the same keys used in initParameters, so the
	 * strings must match on both sides.
	 */
	public static final class DelayParams {
		public Property<Float> repeats, time, preDelay, width, factor, slope;
		public Property<Integer> mode;
		
		public DelayParams(EffectNode node) {
			repeats = node.getAdapterByName("repeats");
			time = node.getAdapterByName("t");
			preDelay = node.getAdapterByName("pDly");
			// mode is fetched with getAdapter and Params.mode because initParameters stores it
			// with addTypedProperty rather than by name.
			mode = node.getAdapter(Params.mode);
			width = node.getAdapterByName("w");
			factor = node.getAdapterByName("factor");
			slope = node.getAdapterByName("slope");			
		}
	}

	public UltratapDelay(EffectContext module) {
		super(module);
	}
	
	@Override
	public void initParameters() {
		addTypedProperty(Params.mix, module.mixParam);
		FloatParam time = new FloatParam("Time", 1, 2000, 1, " ms", 0, 0);
		time.scaleMode = 3;
		addNamedProperty("t", module.factories[0].floatParam(time));
		addNamedProperty("repeats", module.factories[1].floatParam(new FloatParam("Repeats", 1, 16, 1, "", 0, 0)));
		addNamedProperty("slope", module.factories[2].floatParam(new FloatParam("Slope", -6, 6, 0.1f, " dB", 1, 0.5f)));
		addNamedProperty("factor", module.factories[3].createOptionParam(new String[]{
			    "1/3", "1/2", "2/3", "3/4",
			    "1", "5/4", "4/3", "3/2",
			    "2"},
			    	"Factor", 0.5f));		
		addNamedProperty("pDly", module.factories[4].floatParam(new FloatParam("Pre Dly", 0, 500, 1, " ms", 0, 0)));
		Property<Integer> mode = module.factories[5].createChoice(new String[]{
			"MOVE", "JUMP", "FOCUS", "SPREAD"
			},
			"Mode");
		addTypedProperty(Params.mode, mode);
		FeedParam width = new FeedParam("Width");
		// The default is set on the FeedParam before the factory receives it.
		width.defaultValue = 0.5f;
		addNamedProperty("w", module.factories[6].floatParam(width));
		addNamedProperty("diff", module.factories[7].floatParam(new LabelParam("Diffusion")));
		addNamedProperty("lc", module.factories[8].floatParam(new LoCutParam()));
		addNamedProperty("hi",module.factories[9].floatParam(new HiCutParam()));
	}

	@Override
	public String getDisplayName() {
		return "Ultratap Delay";
	}

	@Override
	public String getCategory() {
		return "Delay";
	}

	@Override
	public String getEffectId() {
		return "wing_fx_tap-dl_sm";
	}
}

/*
 * Declares a tremolo/panner effect with nine controls on factory slots 0 to 8: three envelope
 * timings, two envelope controls and four modulation controls. Attack, hold and release are
 * registered under typed DynamicsParams keys so code reading dynamics timings by type finds them;
 * the rest use string keys.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.observe.Property;
import lorviDex.params5.FloatParam;
import lorviDex.params5.ScaledParam;

public final class TremoloPanner extends Effect {

	public TremoloPanner(EffectContext module) {
		super(module);
	}
	
	@Override
	public void initParameters() {
		// Each timing property is kept in a local only to pass it to addTypedProperty. Hold
		// reaches 2000 where attack and release stop at 1000.
		Property<Float> attackParam = module.factories[0].floatParam(new ScaledParam("Attack", 10f, 1000f, 200f, " ms", 0, 0));
		addTypedProperty(Params.DynamicsParams.attack, attackParam);
		Property<Float> holdParam = module.factories[1].floatParam(new ScaledParam("Hold", 10f, 2000f, 200f, " ms", 0, 0));
		addTypedProperty(Params.DynamicsParams.hold, holdParam);
		Property<Float> releaseParam = module.factories[2].floatParam(new ScaledParam("Release", 10f, 1000f, 200f, " ms", 0, 0));
		addTypedProperty(Params.DynamicsParams.release, releaseParam);
		
		addNamedProperty("env_speed", module.factories[3].floatParam(new FloatParam("Env. Speed", 0f, 100f, 1f, " Hz", 0, 0)));
		addNamedProperty("env_depth", module.factories[4].floatParam(new FloatParam("Env. Depth", 0f, 100f, 1f, " %", 0, 0)));
		
		// Speed uses ScaledParam like the three timings, while the remaining controls use plain
		// FloatParam.
		addNamedProperty("speed", module.factories[5].floatParam(new ScaledParam("Speed", 0.05f, 5f, 200f, " Hz", 0, 0)));
		addNamedProperty("phase", module.factories[6].floatParam(new FloatParam("Phase", -180f, 180f, 1f, "", 0, 0)));
		addNamedProperty("wave", module.factories[7].floatParam(new FloatParam("Wave", -50f, 50f, 1f, "", 0, 0)));
		addNamedProperty("depth", module.factories[8].floatParam(new FloatParam("Depth", 0f, 100f, 1f, " %", 0, 0)));
	}

	@Override
	public String getDisplayName() {
		return "Tremolo Panner";
	}

	@Override
	public String getCategory() {
		return "Modulation";
	}

	@Override
	public String getEffectId() {
		return "wing_fx_panner_sm";
	}
}

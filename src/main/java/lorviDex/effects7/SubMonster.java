/*
 * Declares a sub-bass effect with seven controls on factory slots 0 to 6, plus a fixed name,
 * category and id.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.observe.Property;
import lorviDex.params5.FloatParam;

public final class SubMonster extends Effect {

	public SubMonster(EffectContext module) {
		super(module);
	}
	
	@Override
	public void initParameters() {
		addNamedProperty("mix", module.factories[0].floatParam(new FloatParam("Mix", 0f, 100f, 1f, " %", 0, 0f)));
		// Frequency is kept in a local so it can be registered under the typed key
		// Params.frequency, letting code that asks by that key find it; the other six controls are
		// stored only under string keys.
		Property<Float> freqParam = module.factories[1].floatParam(new FloatParam("Freq", 45f, 67.5f, 0.1f, " Hz", 1, 0f));
		addTypedProperty(Params.frequency, freqParam);
		// Band 1 to Band 5 share one percent layout and differ only in label, key and slot.
		addNamedProperty("band1", module.factories[2].floatParam(new FloatParam("Band 1", 0f, 100f, 1f, " %", 0, 0f)));
		addNamedProperty("band2", module.factories[3].floatParam(new FloatParam("Band 2", 0f, 100f, 1f, " %", 0, 0f)));
		addNamedProperty("band3", module.factories[4].floatParam(new FloatParam("Band 3", 0f, 100f, 1f, " %", 0, 0f)));
		addNamedProperty("band4", module.factories[5].floatParam(new FloatParam("Band 4", 0f, 100f, 1f, " %", 0, 0f)));
		addNamedProperty("band5", module.factories[6].floatParam(new FloatParam("Band 5", 0f, 100f, 1f, " %", 0, 0f)));
	}

	@Override
	public String getDisplayName() {
		return "Sub Monster";
	}

	@Override
	public String getCategory() {
		return "Misc";
	}

	@Override
	public String getEffectId() {
		return "wing_fx_sub-m_sm";
	}
}

/*
 * Declares an octave-divider effect with a three-choice range selector on slot 0 and two level
 * controls on slots 1 and 2.
 */
package lorviDex.effects7;

import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;

public final class Suboctaver extends Effect {

	public Suboctaver(EffectContext module) {
		super(module);
	}
	
	@Override
	public void initParameters() {
		// The order of the labels fixes which choice position stands for LOW, MID and HIGH.
		addNamedProperty("range", module.factories[0].createOptionParam(new String[]{
			"LOW", "MID", "HIGH"
			},
			"Range", 0f)
		);
		addNamedProperty("octave1", module.factories[1].floatParam(new LabelParam("Oct. 1")));
		addNamedProperty("octave2", module.factories[2].floatParam(new LabelParam("Oct. 2")));
	}

	@Override
	public String getDisplayName() {
		return "Suboctaver";
	}

	@Override
	public String getCategory() {
		return "Misc";
	}

	@Override
	public String getEffectId() {
		return "wing_fx_sub_sm";
	}
}

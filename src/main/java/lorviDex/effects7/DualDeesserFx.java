package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.observe.Property;
import lorviDex.params5.FloatParam;

public final class DualDeesserFx extends Effect {
	public DualDeesserFx(EffectContext context) {
		super(context);
	}
	@Override
	public final void initParameters() {
		// All four band values share the same 0 to 50 range in steps of 1, with no unit and a
		// default of 0.
		addParam("low", context.params[0].createParam(new FloatParam("Low", 0f, 50f, 1f, "", 0, 0f)));
		addParam("high", context.params[1].createParam(new FloatParam("High", 0f, 50f, 1f, "", 0, 0f)));
		addParam("lowS", context.params[2].createParam(new FloatParam("Low (Side)", 0f, 50f, 1f, "", 0, 0f)));
		addParam("highS", context.params[3].createParam(new FloatParam("High (Side)", 0f, 50f, 1f, "", 0, 0f)));
		// The gender choice sits in slot 4 and the stereo or mid/side mode in slot 5, so slot
		// order must match the effect's block.
		addParam("gender", context.params[4].createChoice(new String[] {
				"f", "m"
		}, "Gender"));
		Property mode = context.params[5].createChoice(new String[] {
				"st", "ms"
		}, "Mode");
		addParam(Params.mode, mode);
	}
	@Override
	public final String getDisplayName() {
		return "Dual Deesser";
	}
	@Override
	public final String getCategory() {
		return "Dynamics";
	}
	@Override
	public final String getEffectId() {
		return "wing_fx_de-s2_sm";
	}
}

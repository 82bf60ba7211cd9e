package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.observe.Property;

public final class DoubleVocalFx extends Effect {
	public DoubleVocalFx(EffectContext context) {
		super(context);
	}
	@Override
	public final void initParameters() {
		// Slots 0..2 of the effect's parameter block are read in order: mode choice, mix, then
		// spread.
		Property mode = context.params[0].createChoice(new String[] {
				"TIGHT", "LOOSE", "GROUP", "DETUNE", "THICK"
		}, "Mode");
		addParam(Params.mode, mode);
		// Mix and spread only carry a label here, so their range and unit come from the label
		// parameter type.
		addParam("mix", context.params[1].createParam(new LabelParams.LabelParam("Mix")));
		addParam("spread", context.params[2].createParam(new LabelParams.LabelParam("Spread")));
	}
	@Override
	public final String getDisplayName() {
		return "Double Vocal";
	}
	@Override
	public final String getCategory() {
		return "Pitch";
	}
	@Override
	public final String getEffectId() {
		return "wing_fx_double_sm";
	}
}

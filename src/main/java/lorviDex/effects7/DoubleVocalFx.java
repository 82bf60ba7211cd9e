/*
 * Declares a pitch-category effect that registers a five-option mode choice plus mix and spread
 * float parameters, and reports fixed display name, category and identifier strings.
 */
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
		// Factory slots 0, 1 and 2 are taken in order, one per parameter, so each parameter gets
		// its own factory.
		Property mode = context.factories[0].createChoice(new String[] {
				"TIGHT", "LOOSE", "GROUP", "DETUNE", "THICK"
		}, "Mode");
		addTypedProperty(Params.mode, mode);
		addNamedProperty("mix", context.factories[1].floatParam(new LabelParams.LabelParam("Mix")));
		addNamedProperty("spread", context.factories[2].floatParam(new LabelParams.LabelParam("Spread")));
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

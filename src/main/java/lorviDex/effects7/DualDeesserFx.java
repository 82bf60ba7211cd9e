/*
 * Declares a dynamics effect with four float bands, a two-option gender choice and a two-option
 * mode choice. It takes factory slots 0 through 5 in the order the parameters are registered.
 */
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
		// All four bands share the range 0 to 50 in steps of 1. Only their labels and keys differ,
		// with the Side pair mirroring the first pair.
		addNamedProperty("low", context.factories[0].floatParam(new FloatParam("Low", 0f, 50f, 1f, "", 0, 0f)));
		addNamedProperty("high", context.factories[1].floatParam(new FloatParam("High", 0f, 50f, 1f, "", 0, 0f)));
		addNamedProperty("lowS", context.factories[2].floatParam(new FloatParam("Low (Side)", 0f, 50f, 1f, "", 0, 0f)));
		addNamedProperty("highS", context.factories[3].floatParam(new FloatParam("High (Side)", 0f, 50f, 1f, "", 0, 0f)));
		addNamedProperty("gender", context.factories[4].createChoice(new String[] {
				"f", "m"
		}, "Gender"));
		// Mode goes through addTypedProperty with Params.mode instead of a string key, unlike the
		// other five parameters.
		Property mode = context.factories[5].createChoice(new String[] {
				"st", "ms"
		}, "Mode");
		addTypedProperty(Params.mode, mode);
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

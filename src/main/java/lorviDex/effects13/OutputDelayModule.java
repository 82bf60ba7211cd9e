/*
 * Exposes a delay unit's first three parameter slots as left delay, right delay and an on/off
 * link, each under a short key.
 */
package lorviDex.effects13;

import lorviDex.effects11.EffectUnit;
import lorviDex.effects11.ParamFactory;
import lorviDex.effects11.ParamGroup;
import lorviDex.format.Formatter2;
import lorviDex.observe.Property;
import lorviDex.param.LinearParam;

/**
 * Output delay with separate left and right delay times and a link switch.
 */
public final class OutputDelayModule extends ParamGroup<EffectUnit> {
	
	public OutputDelayModule(EffectUnit provider) {
		super(provider, 1);
	}
	
	@Override
	public final void reset() {
		addNamedProperty("tl", msParam(unit.params[0], "Delay L"));
		addNamedProperty("tr", msParam(unit.params[1], "Delay R"));
		addNamedProperty("link", unit.params[2].createOnOffParam("Link"));
	}
	
	@Override
	public final String getLabel() {
		return "OutputDelay";
	}
	
	@Override
	public final String getCategory() {
		return "Delay";
	}
	
	private static Property<Float> msParam(ParamFactory factory, String label) {
		// Scales by 1000 around the base linear mapping: toNormalized(500) passes 0.5 to the base,
		// and toValue multiplies the base result by 1000, so the two overrides undo each other's
		// scaling.
		var p = new LinearParam(1, 1000, 1, " ms", label, 0) {
			@Override
			public final float toNormalized(float value) {
				return super.toNormalized(value / 1000);
			}
			
			@Override
			public final float toValue(float value) {
				return super.toValue(value) * 1000;
			}
			
			@Override
			public final String formatValue(float value) {
				// Converts the raw value with fromIndex before handing it to the elapsed-time
				// formatter.
				return Formatter2.formatElapsed(fromIndex(value));
			}
			
			@Override
			public final int getPrecision() {
				return 3;
			}
		};
		return factory.floatParam(p);
	}
}

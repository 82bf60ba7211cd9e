/*
 * Builds a seven-parameter reverb group of decay time, initial delay, high ratio, diffusion,
 * density and two further properties, read from parameter slots 0 to 6 in order. reset is final,
 * so subclasses can vary only the label.
 */
package lorviDex.effects13;

import lorviDex.effects11.EffectUnit;
import lorviDex.effects11.LinearMapping;
import lorviDex.effects11.ParamFactory;
import lorviDex.effects11.ParamGroup;
import lorviDex.effects11.ReverbHdBase;
import lorviDex.effects11.ReverbParams;
import lorviDex.observe.Property;
import lorviDex.scales.RatioCurve;

/**
 * Hall reverb. Subclasses share its parameters and only change the label.
 */
public class ReverbHall extends ParamGroup<EffectUnit> {
	
	public ReverbHall(EffectUnit provider) {
		super(provider, 2);
	}

	@Override
	public final void reset() {
		addNamedProperty("decay", makeRevTimeParam(unit.params[0]));
		addNamedProperty("pDly", unit.params[1].createIntParam("Init Delay", 1, 500, 10, 5000, false, " ms", 1, 0));
		addNamedProperty("hiRatio", ReverbHdBase.makeHighRatioParam(unit.params[2]));
		addNamedProperty("diff", ReverbParams.attachProperty(unit.params[3]));
		addNamedProperty("dens", unit.params[4].createFloatParam("Density", 1, 100, 1, false, "", 0, 0));
		addNamedProperty("lc", ReverbHdBase.attachProperty(unit.params[5]));
		addNamedProperty("hi", ReverbHdBase.propagateRemove(unit.params[6]));
	}
	
	static Property<Float> makeRevTimeParam(ParamFactory factory) {
		// The three bands join end to start at 5 and 10, so together they span 0.3 to 20. Each
		// band carries its own third value: .1, .5 and 1.
		LinearMapping map = new LinearMapping(
			new RatioCurve.Band[] {
				new RatioCurve.Band(.3f, 5, .1f),
				new RatioCurve.Band(5, 10, .5f),
				new RatioCurve.Band(10, 20, 1)
			},
			0x00, 0x43, " s", 1, "Rev Time");
		return factory.floatParam(map);
	}

	@Override
	public String getLabel() {
		return "Reverb Hall";
	}
	
	@Override
	public final String getCategory() {
		return "Reverb";
	}
}

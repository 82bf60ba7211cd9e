/*
 * EMT-style reverb built on EchoReverbBase. It adds a decay-delay parameter on slot 8 and narrows
 * the decay scale through getDetector. buildGroups puts a second "Decay" group holding only the
 * decay delay ahead of the inherited groups.
 */
package lorviDex.effects4;

import lorviDex.dynamics4.NamedLogScale;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.util.KeyedList;
import java.util.List;

public class SmrEmt250 extends EchoReverbBase {

	public SmrEmt250(EffectBase fx) {
		super(fx);
	}

	private Property<Float> decayDelay;
	@Override
	public final void createParameters() {
		super.createParameters();
		// Decay delay runs from 0 to 40 ms in steps of 0.5.
		decayDelay = module.slots[8].createFloatParam("Decay Delay", 0f, 40f, 0.5f, false, " ms", 0, 0);
		addNamedProperty("decayDelay", decayDelay);
	}

	@Override
	public final List<KeyedList<Property<Float>>> buildGroups() {
		List<KeyedList<Property<Float>>> g = super.buildGroups();
		// Inserted at index 0 while the inherited "Decay" group is kept, so the list holds two
		// groups with that key.
		g.add(0, new KeyedList<Property<Float>>("Decay").add(decayDelay));
		return g;
	}

	@Override
	protected final Choices getDetector() {
		// The decay range here is 400 to 4500, compared with the base range of 100 to 10000. The
		// parent calls this during createParameters, so the decay property is built with this
		// range.
		return new NamedLogScale(400, 4500f, "Decay");
	}

	@Override
	public String getLabel() {
		return "SMR EMT 250";
	}
}

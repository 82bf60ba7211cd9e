/*
 * Phaser device that binds mode, rate, resonance, stage counts, depth and offset to module slots.
 * Each property is kept in a public field for direct access and is also registered on the node.
 * Mode uses the shared Params.mode key; the others use names.
 */
package lorviDex.effects4;

import lorviDex.channel6.Params;
import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;

/**
 * Fields are null until reset runs.
 */
public final class Phaser extends DeviceBase<EffectBase> {

	public Phaser(EffectBase fx) {
		super(fx);
	}

	public Property<Integer> mode;
	public Property<Float> rate;
	public Property<Float> mixResonance;
	public Property<Integer> resonStages;
	public Property<Integer> phasingStages;
	public Property<Float> depth;
	public Property<Float> offset;

	@Override
	public final void reset() {
		// Default index 0 is "Mono". Registering under Params.mode puts it under the same typed
		// key used by other devices' mode choices.
		mode = module.slots[1].addChoice("Mode", new String[] { "Mono", "Split" }, 0);
		addTypedProperty(Params.mode, mode);

		// Rate and Mix Resonance both run from 1 to 20 in steps of 0.1, shown with one decimal.
		rate = module.slots[2].createFloatParam("Rate", 1f, 20f, 0.1f, false, "", 1, 0);
		addNamedProperty("rate", rate);

		mixResonance = module.slots[7].createFloatParam("Mix Resonance", 1f, 20f, 0.1f, false, "", 1, 0);
		addNamedProperty("mixResonance", mixResonance);

		// Both stage choices share this label array and default to index 1, which is "4".
		String[] stages = { "2", "4", "6", "8", "10", "12" };
		resonStages = module.slots[12].addChoice("Resonance stages", stages, 1);
		addNamedProperty("resonStages", resonStages);

		phasingStages = module.slots[13].addChoice("Phasing stages", stages, 1);
		addNamedProperty("phasingStages", phasingStages);

		// Depth runs from 0 to 512 and offset from 3 to 360, both in whole steps with no decimals.
		depth = module.slots[14].createFloatParam("Depth", 0f, 512f, 1, false, "", 0, 0);
		addNamedProperty("depth", depth);

		offset = module.slots[15].createFloatParam("Offset", 3f, 360f, 1, false, "", 0, 0);
		addNamedProperty("offset", offset);
	}

	@Override
	public final String getLabel() {
		return "Phaser";
	}

	@Override
	public final String getCategory() {
		return "Modulation";
	}
}

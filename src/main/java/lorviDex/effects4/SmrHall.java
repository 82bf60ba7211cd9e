/*
 * Hall reverb built on EchoReverbBase. It binds diffusion, size and reflection detail to slots 6,
 * 7 and 9 and puts them in a "Reflections" group at the front of the groups. Subclasses inherit
 * both steps and may fill slot 8.
 */
package lorviDex.effects4;

import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;
import lorviDex.util.KeyedList;
import java.util.List;

public class SmrHall extends EchoReverbBase {

	public SmrHall(EffectBase fx) {
		super(fx);
	}

	private Property<Float> diffusion;
	private Property<Float> size;
	private Property<Float> refDetail;

	@Override
	public void createParameters() {
		super.createParameters();
		diffusion = module.slots[6].floatParam(new DiffusionParam("Diffusion"));
		addNamedProperty("diff", diffusion);
		// Size runs from 1 to 10 in steps of 0.5, shown with one decimal.
		size = module.slots[7].createFloatParam("Size", 1, 10, 0.5f, false, "", 1, 0);
		addNamedProperty("size", size);
		refDetail = module.slots[9].floatParam(new DiffusionParam("Ref Detail"));
		addNamedProperty("refDetail", refDetail);
	}

	@Override
	public List<KeyedList<Property<Float>>> buildGroups() {
		List<KeyedList<Property<Float>>> groups = super.buildGroups();
		// The null at index 2 holds the place of a slot-8 parameter. SmrClassic replaces it with
		// its shape; in SmrHall and SmrRoom it stays null, so consumers of the groups meet a null
		// item.
		groups.add(0, new KeyedList<Property<Float>>("Reflections").add(diffusion).add(size).add(null).add(refDetail));
		return groups;
	}

	@Override
	public String getLabel() {
		return "SMR Hall";
	}
}

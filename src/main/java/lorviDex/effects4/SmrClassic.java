/*
 * Extends SmrHall with a "Shape" parameter on slot 8. It puts that parameter into the empty
 * position that SmrHall leaves in its "Reflections" group.
 */
package lorviDex.effects4;

import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;
import lorviDex.util.KeyedList;
import java.util.List;

public final class SmrClassic extends SmrHall {

	public SmrClassic(EffectBase fx) {
		super(fx);
	}

	private Property<Float> shape;

	@Override
	public final void createParameters() {
		// Must run first so that the hall, echo and decay fields exist before slot 8 is added.
		super.createParameters();
		shape = module.slots[8].createScaleParam("Shape");
		addNamedProperty("shape", shape);
	}

	@Override
	public final List<KeyedList<Property<Float>>> buildGroups() {
		List<KeyedList<Property<Float>>> ret = super.buildGroups();
		KeyedList<Property<Float>> refl = ret.get(0);
		// Group 0 is the "Reflections" group that SmrHall inserts, and index 2 is the null
		// placeholder it leaves. If that layout changes, this line replaces the wrong item.
		refl.items.set(2, shape);
		return ret;
	}

	@Override
	public final String getLabel() {
		return "SMR Classic";
	}
}

package lorviDex.linking;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * The level control of a linked pair: it reads the first level, and a new value goes to the first
 * level and, while the pair is linked, to the second level as well.
 */
public final class LinkedLevel extends AbstractBinding<Float, Float> {
	private final LinkedPair pair;

	public LinkedLevel(LinkedPair pair) {
		// The first level is the binding's source. The second level is only ever written to.
		super(pair.first);
		this.pair = pair;
	}

	@Override
	public Float getValue() {
		// Reads never look at the second level, even while the pair is linked.
		return pair.first.getValue();
	}

	@Override
	public void setValue(Float value, Object origin) {
		pair.first.setValue(value, origin);
		// linked is read at each write, so unlinking stops the mirroring at once without
		// rebuilding the binding.
		if (pair.isLinked())
			pair.second.setValue(value, origin);
	}

	@Override
	public void writeValue(Float value, Object origin) {
		pair.first.writeValue(value, origin);
		if (pair.isLinked())
			pair.second.writeValue(value, origin);
	}

	@Override
	public void setValueFrom(Float value, Object origin, Property<Float> originParam) {
		pair.first.setValueFrom(value, origin, originParam);
		if (pair.isLinked())
			pair.second.setValueFrom(value, origin, originParam);
	}
}

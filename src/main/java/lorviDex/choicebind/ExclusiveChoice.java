package lorviDex.choicebind;

import lorviDex.choice.Choices;
import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice made of several on/off switches of which one at a time is on, e.g. the "Low",
 * "Mid" and "High" switches of an effect shown as a three-way selector. The value is the position
 * of the switch that is on (-1 when none is); setting a value turns that switch on and the
 * others off.
 */
public final class ExclusiveChoice extends DataAdapter<Integer> implements DataListener<Boolean> {

	private final Choices valueType;
	private final List<Property<Boolean>> switches;

	/**
	 * @param valueType the choices shown, one per switch and in the same order
	 * @param switches  the switches, one per choice
	 */
	public ExclusiveChoice(Choices valueType, List<Property<Boolean>> switches) {
		// -1 only until the switches are read; the constructor's last call sets the real position.
		super(-1);
		this.valueType = valueType;
		// A copy, so later changes to the caller's list do not change which switches are followed
		// or their positions.
		this.switches = new ArrayList<>(switches);
		for (Property<Boolean> s : this.switches) {
			s.addListener(this);
		}
		super.setValue(selectedIndex(), this);
	}

	@Override
	public final Choices getValueType() {
		return valueType;
	}

	/** Position of the first switch that is on, or -1. */
	private int selectedIndex() {
		for (int i = 0; i < switches.size(); i++) {
			// Boolean.TRUE.equals treats a null switch value as off. If several are on, the first
			// wins.
			if (Boolean.TRUE.equals(switches.get(i).getValue())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Turns the switch at the position on and every other switch off; a position outside the
	 * switches turns them all off. The others are turned off first, so at no time are two on.
	 */
	@Override
	public final void setValue(Integer value, Object source) {
		int index = value == null ? -1 : value;
		for (int i = 0; i < switches.size(); i++) {
			if (i != index) {
				// Set with this as the source, so dataChanged ignores each of these changes and
				// the position is read once at the end.
				switches.get(i).setValue(Boolean.FALSE, this);
			}
		}
		if (index >= 0 && index < switches.size()) {
			switches.get(index).setValue(Boolean.TRUE, this);
		}
		// Read back from the switches instead of taking index, so an out-of-range value ends as
		// -1.
		super.setValue(selectedIndex(), source);
	}

	/** A switch changed, from this choice or from the console: the position is read again. */
	@Override
	public final void dataChanged(Boolean value, Object source) {
		if (source == this) {
			return;
		}
		int index = selectedIndex();
		// The null check comes first because comparing with index unboxes getValue(). Only a
		// changed position notifies listeners.
		if (getValue() == null || getValue() != index) {
			super.setValue(index, source);
		}
	}

	/** Stops following the switches. */
	public final void detach() {
		for (Property<Boolean> s : switches) {
			s.removeListener(this);
		}
	}
}

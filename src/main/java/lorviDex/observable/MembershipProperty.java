package lorviDex.observable;

import lorviDex.data.DataAdapter;

import java.util.List;

/** Wraps a list membership as a boolean value. If value is in the list the value is set to true, if not it's set to false. Adds the value to the list when set to true, removes it when set to false. */
public final class MembershipProperty<T> extends DataAdapter {
	public MembershipProperty(T wrappedValue, List<T> activeList) {
		// The initial value reflects membership at construction time only; later changes made
		// directly to the list are not seen.
		super(activeList.contains(wrappedValue));
		value = wrappedValue;
		values = activeList;
	}

	private final T value;
	private final List<T> values;

	@Override public final void setValue(Object newValue, Object setter) {
		Boolean b = (Boolean)newValue;
		super.setValue(b, setter);
		// Setting true adds the value again even if it is already present, so a plain list can end
		// up with duplicates.
		if(b) values.add(value);
		else values.remove(value);
	}
}

package lorviDex.bindings;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

import java.util.List;

/**
 * A toggle for one scope of a scope selection list: true while the list holds the scope index.
 * Writing true adds the index (once) and false removes it, so a toggle edits the list in place.
 */
public final class ScopeBinding extends DataAdapter<Boolean> {

	private final List<Integer> selection;
	private final int scope;

	public ScopeBinding(List<Integer> selection, int scope) {
		super(selection.contains(scope));
		this.selection = selection;
		this.scope = scope;
	}

	public int getScope() {
		return scope;
	}

	@Override
	public Boolean getValue() {
		return selection.contains(scope);
	}

	/** A null value leaves the selection as it is. */
	@Override
	public void setValueFrom(Boolean value, Object sender, Property<Boolean> origin) {
		if (value == null) {
			return;
		}
		boolean selected = selection.contains(scope);
		if (value && !selected) {
			selection.add(scope);
		} else if (!value && selected) {
			selection.remove(Integer.valueOf(scope));
		}
		// The stored value is what listeners are handed.
		currentValue = value;
		notifyListeners(sender);
	}
}

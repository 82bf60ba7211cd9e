/*
 * A named value whose writes with a non-null event source run the action on the new value instead
 * of storing it; a null source stores it.
 */
package lorviDex.bindings;

import lorviDex.util.Actions.ValueAction;
import lorviDex.data.DataAdapter;

public final class ExecParam<T> extends DataAdapter<T> {
	private final ValueAction<T> action;

	public ExecParam(T value, String name, ValueAction<T> c) {
		super(null, name, value, null);
		this.action=c;
	}

	@Override
	public final void setValue(T v, Object eventGen) {
		if (eventGen == null) {
			super.setValue(v, null);
			return;
		}
		action.exec(v);
	}
}

/*
 * Keeps a list of items in step with an observed integer: on each change, and on refresh, every
 * item whose position equals the value is enabled and the rest are disabled. Nothing happens while
 * active is false. The group registers itself with the property when constructed, and dispose
 * unregisters it and drops the items.
 */
package lorviDex.selection2;

import lorviDex.channel29.ChannelStrip;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ui3.PositionSource;
import lorviDex.widget2.Disposable;

import java.util.ArrayList;
import java.util.List;

public final class SelectionGroup implements DataListener, Disposable {
	private final List<PositionSource> items = new ArrayList<>();
	private final Property<Integer> observable;
	public boolean active = false;

	public SelectionGroup(Property<Integer> observable) {
		this.observable = observable;
		observable.addListener(this);
	}

	@Override public final void dispose() {
		observable.removeListener(this);
		items.clear();
	}

	public final void addItem (ChannelStrip item) {
		items.add(item);
	}

	public final void refresh() {
		notifyItems(observable.getValue());
	}

	private void notifyItems (Integer target) {
		if (!active) return;
		for (PositionSource item : items) {
			applySelection(item, target);
		}
	}
	private static void applySelection(PositionSource item, int index) {
		item.setEnabled(item.getPosition() == index);
	}

	@Override public final void dataChanged(Object newValue, Object origin) {
		notifyItems((Integer) newValue);
	}
}

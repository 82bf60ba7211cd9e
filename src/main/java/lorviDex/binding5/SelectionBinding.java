/*
 * Keeps one property chain over the sources of whichever items are selected, and builds it anew on
 * every selection change. Each item's selected property reports to this object, and both
 * dataChanged and updateSelection end in rebuild, which deactivates the old chain before building
 * the next.
 */
package lorviDex.binding5;

import lorviDex.channel5.Channel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/** Creates a {@link PropertyChain} for the selected items. Rebuilds the chain when they get selected / deselected. */
public final class SelectionBinding<T> implements DataListener {
	public SelectionBinding(ArrayList<? extends SelectionItem<?>> input) {
		// The passed list is kept as is, and only the items already in it get subscribed.
		items = input;
		for(SelectionItem<?> item : items)
			item.getSelected().addListener(this);
	}

	public final List<? extends SelectionItem<?>> items;

	/** Chain of the selected items */
	private PropertyChain<?> activeChain;

	public final void deactivateChain() {
		if(activeChain != null) activeChain.deactivate();
	}

	public final void updateSelection(boolean enabled) {
		// Writing with this as setter makes the rebuild triggered by each write return at once, so
		// the chain is rebuilt only once, by the call below.
		for(SelectionItem<?> p : items) p.getSelected().setValue(enabled, this);
		rebuild(null);
	}

	/** Rebuilds the chain from the selected items. */
	@SuppressWarnings("unchecked")
	public final void rebuild(Object fromEvent) {
		if(fromEvent == this) return;
		ArrayList sources = new ArrayList();
		Property primary = null;
		if(activeChain != null) {
			activeChain.deactivate();
			activeChain = null;
		}
		for(SelectionItem<?> p : items)
			if(p.getSelected().getValue())
				if(primary == null) primary = p.getSource();
				else sources.add(p.getSource());
		// Fewer than two selected items leave no chain; returning here also keeps primary from
		// being read when nothing is selected.
		if(sources.isEmpty()) return;
		Object type = primary.getValue();
		// The primary's current value picks the chain: Float gets offset conversion, Integer and
		// Boolean a plain chain, any other type none.
		if(type instanceof Float) {
			activeChain = new PropertyChain.ConverterChain(primary, sources);
			activeChain.activate(false, false);
		} else {
			if(type instanceof Integer) {
				activeChain = new PropertyChain(primary, sources);
				activeChain.activate(false, false);
			}
			if(type instanceof Boolean) {
				activeChain = new PropertyChain(primary, sources);
				activeChain.activate(false, false);
			}
		}
	}

	//region [===============§===== Subscriber overrides =====================]

	/** Selection of an item has changed, rebuild */
	@Override
	public final void dataChanged(Object newValue, Object setter) {
		Boolean enable = (Boolean)newValue;
		rebuild(setter);
	}
	//endregion

	public interface SelectionItem<T> {
		Channel getControl();
		Property<T> getSource();
		Property<Boolean> getSelected();
	}
}

package lorviDex.linking;

import lorviDex.binding.Binding;
import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Toggle chain that reads its value from the first toggle and writes every new value to all
 * toggles; a change of any toggle is passed on to the chain's listeners.
 */
public final class DefaultToggleChain extends AbstractBinding<Boolean, Boolean> implements ToggleBindingChain {
	/**
	 * The order of adding counts: index 0 is the source, and writes reach the toggles in this
	 * order.
	 */
	private final List<Property<Boolean>> toggles = new ArrayList<>();

	public DefaultToggleChain() {
		// The first toggle added becomes the source.
		super(null);
	}

	/**
	 * Adds a toggle; the first one added gives the chain its value and name. Null is ignored,
	 * so a lookup that found nothing can be passed straight in.
	 */
	@Override
	public void add(Property<Boolean> toggle) {
		if (toggle == null)
			return;
		// Holding the listeners lock makes adding, picking the source and attaching one step
		// against other adds.
		synchronized (listeners) {
			toggles.add(toggle);
			// Only the first non-null toggle becomes the source. Later toggles only receive
			// writes.
			if (source == null)
				source = toggle;
			// A toggle added while the chain is observed is followed at once.
			if (!listeners.isEmpty())
				toggle.addListener(this);
		}
	}

	/** Value of the first toggle, or null while the chain is empty. */
	@Override
	public Boolean getValue() {
		return source == null ? null : source.getValue();
	}

	@Override
	public Binding getSource() {
		// Source and name come from the first toggle. An empty chain has neither.
		return source == null ? null : source.getSource();
	}

	@Override
	public String getName() {
		return source == null ? null : source.getName();
	}

	@Override
	public void setValue(Boolean value, Object origin) {
		// An empty chain drops the value. Each toggle gets the same origin, so its listeners see
		// the caller, not the chain.
		for (Property<Boolean> toggle : toggles)
			toggle.setValue(value, origin);
	}

	@Override
	public void writeValue(Boolean value, Object origin) {
		for (Property<Boolean> toggle : toggles)
			toggle.writeValue(value, origin);
	}

	@Override
	public void setValueFrom(Boolean value, Object origin, Property<Boolean> originParam) {
		for (Property<Boolean> toggle : toggles)
			toggle.setValueFrom(value, origin, originParam);
	}

	@Override
	public void attach() {
		// This registers the chain with every toggle present now. Toggles added later are handled
		// by add() while listeners exist.
		for (Property<Boolean> toggle : toggles)
			toggle.addListener(this);
	}

	@Override
	public void detach() {
		// This removes the chain from every toggle, the source included.
		for (Property<Boolean> toggle : toggles)
			toggle.removeListener(this);
	}
}

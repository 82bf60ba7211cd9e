package lorviDex.linking;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Toggle chain that reads its value from the first toggle and writes every new value to all
 * toggles; a change of any toggle is passed on to the chain's listeners.
 */
public final class DefaultToggleChain extends AbstractBinding<Boolean, Boolean> implements ToggleBindingChain {
	private final List<Property<Boolean>> toggles = new ArrayList<>();

	public DefaultToggleChain() {
		// The first toggle added becomes the source.
		super(null);
	}

	@Override
	public void add(Property<Boolean> toggle) {
		toggles.add(toggle);
		if (source == null)
			source = toggle;
		// A toggle added while the chain is observed is followed at once.
		if (listenerCount() > 0)
			toggle.addListener(this);
	}

	@Override
	public Boolean getValue() {
		return source == null ? null : source.getValue();
	}

	@Override
	public void setValue(Boolean value, Object origin) {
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
		for (Property<Boolean> toggle : toggles)
			toggle.addListener(this);
	}

	@Override
	public void detach() {
		for (Property<Boolean> toggle : toggles)
			toggle.removeListener(this);
	}
}

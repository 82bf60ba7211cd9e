package lorviDex.fxchain;

import java.util.List;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.lists.StringList;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;

/**
 * The effects of an insert's rack, one row per effect of the chain's module list for the rack,
 * with the one the insert's slot selects marked; a click picks the slot. While inactive the view
 * does not follow the slot.
 */
public final class FxChainView extends BaseWidget implements DataListener<Integer> {
	/** The console whose effects are shown. */
	public final ConsoleBase<?> console;
	/** Whether the rows take half the height. */
	public boolean compact;
	private final StringList list;
	private Property<Integer> slot;
	/**
	 * Starts active, so the first bind listens to its slot at once.
	 */
	private boolean active = true;

	public FxChainView(Context context, ConsoleBase<?> console) {
		super(context);
		this.console = console;
		list = new StringList(context);
		addChild(list);
		// Clicks do nothing until a slot is bound. The view passes itself as origin.
		list.clickListener = position -> {
			if (slot != null) {
				slot.setValue(position, this);
			}
		};
	}

	/** Shows the effects of the rack at the index of the chain; the slot selects one of them. */
	@SuppressWarnings("unchecked")
	public void bind(EffectChain<?> chain, int rack, Property slot) {
		// Drops the listener on the previous slot first, so an old slot no longer moves this view.
		unbind();
		List<EffectNode<?>> modules = chain.getModuleList(rack);
		// A null module list gives an empty list of rows.
		String[] names = new String[modules == null ? 0 : modules.size()];
		for (int i = 0; i < names.length; i++) {
			EffectNode<?> module = modules.get(i);
			// A null module or name becomes an empty row rather than being dropped. Row positions
			// therefore stay equal to slot values.
			names[i] = module == null || module.getName() == null ? "" : module.getName();
		}
		list.setItemHeight(compact ? Metrics.rowHeight / 2 : Metrics.rowHeight);
		list.setStrings(names);
		this.slot = (Property<Integer>) slot;
		// An inactive view only starts listening when setActive(true) is called.
		if (slot != null && active) {
			this.slot.addListener(this);
		}
		// Shows the current value even while inactive.
		showSlot();
	}

	/** Follows the slot while active; when it becomes active again it shows the slot at once. */
	public void setActive(boolean active) {
		// Without this check, repeated activation would add the listener twice.
		if (this.active == active) {
			return;
		}
		this.active = active;
		// With no slot bound, only the flag changes.
		if (slot == null) {
			return;
		}
		if (active) {
			slot.addListener(this);
			showSlot();
		} else {
			slot.removeListener(this);
		}
	}

	@Override
	public void dataChanged(Integer value, Object origin) {
		showSlot();
	}

	private void showSlot() {
		Integer value = slot == null ? null : slot.getValue();
		// A null or out-of-range value leaves the current selection as it is.
		if (value != null && value >= 0 && value < list.getItems().size()) {
			list.select(value);
		}
	}

	private void unbind() {
		if (slot != null) {
			slot.removeListener(this);
			slot = null;
		}
	}

	@Override
	public void layout(float x, float y, float width, float height) {
		list.setBounds(x, y, width, height);
	}

	@Override
	public void dispose() {
		// Unbinding first means the slot no longer holds this view after disposal.
		unbind();
		super.dispose();
	}
}

package lorviDex.insertfx;

import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.observe.Property;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A slot of an insert rack: its effect selection, its insert mode switch and the listeners told
 * when either changes. No effect types are declared for it, so every selection gives the generic
 * empty slot ({@link ModuleSlot}).
 */
public class InsertModule extends EffectModule {

	/** The insert mode switch of the slot. */
	public final Property<Boolean> insertMode;

	private final Changes changes = new Changes();

	public InsertModule(EffectChain<?> chain, int index, Property<Integer> mode, Property<Boolean> insertMode) {
		super(chain, index);
		this.modeParameter = mode;
		this.insertMode = insertMode;
		mode.addListener(this);
		mode.addListener((value, origin) -> changes.fire(this));
		insertMode.addListener((value, origin) -> changes.fire(this));
	}

	/** The listeners told of changes of the slot. */
	public final Changes changes() {
		return changes;
	}

	@Override
	public EffectNode<?> getModule(int effectId) {
		return new ModuleSlot(this);
	}

	@Override
	public ParameterInfo[] getPorts() {
		return toPorts(new int[] { 0 });
	}

	/** Told when the slot's effect selection or insert mode changes. */
	public interface Listener {
		void onChanged(InsertModule module);
	}

	/** The listeners of a slot. */
	public static final class Changes {
		private final List<Listener> listeners = new CopyOnWriteArrayList<>();

		public void register(Listener listener) {
			listeners.add(listener);
		}

		/** Drops every listener. */
		public void clear() {
			listeners.clear();
		}

		void fire(InsertModule module) {
			for (Listener listener : listeners)
				listener.onChanged(module);
		}
	}
}

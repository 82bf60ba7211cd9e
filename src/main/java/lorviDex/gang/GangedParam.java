package lorviDex.gang;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * A parameter of one channel that can be ganged to the same parameter of a shared stage: while
 * the gang switch is on, reads, writes and change events go to the shared parameter; while it is
 * off, to the channel's own one.
 *
 * @param <T> value type
 */
public final class GangedParam<T> extends AbstractBinding<T, T> {

	private final Property<T> own;
	private Property<T> shared;
	private Property<Boolean> gang;

	/** Follows the gang switch and moves to the parameter it selects. */
	private final DataListener<Boolean> gangListener = (on, origin) -> select(Boolean.TRUE.equals(on) && shared != null ? shared : GangedParam.this.own, origin);

	public GangedParam(Property<T> own) {
		super(own);
		this.own = own;
	}

	/**
	 * Gangs this parameter to the shared one under the given switch.
	 *
	 * @return this parameter, for use in place of the channel's own one
	 */
	public final GangedParam<T> linkTo(Property<Boolean> gang, Property<T> shared) {
		// On relink the listener leaves the old switch first, so only the current switch moves
		// this parameter.
		if (this.gang != null) {
			this.gang.removeListener(gangListener);
		}
		this.gang = gang;
		this.shared = shared;
		gang.addListener(gangListener);
		// Picks the side at once from the switch's current value; a null shared parameter keeps
		// the own one.
		select(Boolean.TRUE.equals(gang.getValue()) && shared != null ? shared : own, null);
		return this;
	}

	/** True while the shared parameter is followed. */
	public final boolean isGanged() {
		// Identity test: ganged means the source is anything other than the own parameter.
		return source != own;
	}

	/**
	 * Moves to the given parameter; listeners move with it and are told the value, which may have
	 * changed.
	 */
	private void select(Property<T> target, Object origin) {
		if (target == source) {
			return;
		}
		// Without listeners nothing is attached, so only the source changes; with them they move
		// and hear the new value.
		boolean attached = !listeners.isEmpty();
		if (attached) {
			detach();
		}
		source = target;
		if (attached) {
			attach();
			notifyListeners(origin);
		}
	}

	@Override
	protected final T toSource(T value) {
		return value;
	}

	@Override
	protected final T fromSource(T value) {
		return value;
	}
}

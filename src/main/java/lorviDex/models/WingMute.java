package lorviDex.models;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * The on switch of a channel whose mute comes with a mute override and a mute tap: on is the
 * inverse of the mute, as {@link lorviDex.bindings.MuteParamControl} has it, while the override
 * and the tap stay with the switch for the views that show them.
 */
public final class WingMute extends AbstractBinding<Boolean, Boolean> {
	public final Property<Boolean> override;
	public final Property<Integer> tap;

	public WingMute(Property<Boolean> mute, Property<Boolean> override, Property<Integer> tap) {
		super(mute);
		this.override = override;
		this.tap = tap;
	}

	@Override
	protected Boolean toSource(Boolean value) {
		// On is the inverse of mute: switch true stores mute false. Null stays null rather than
		// failing.
		return value == null ? null : !value;
	}

	@Override
	protected Boolean fromSource(Boolean value) {
		// The same inversion back, so a round trip returns the value unchanged.
		return value == null ? null : !value;
	}
}

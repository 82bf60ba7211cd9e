package lorviDex.mixer7;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

/**
 * Optional flags and controls of a channel; subclasses supply the controls.
 */
public class ChannelControls {
	/**
	 * Each flag starts false; the matching getter returns null until a subclass overrides it.
	 */
	public final Property<Boolean> primaryFlag = DataAdapter.ofValue(false);
	public Property<Boolean> getPrimary() { return null; }

	public final Property<Boolean> secondaryFlag = DataAdapter.ofValue(false);
	public Property<Boolean> getSecondary() { return null; }

	public final Property<Boolean> tertiaryFlag = DataAdapter.ofValue(false);
	public Property<Boolean> getTertiary() { return null; }

	public Property<Integer> getLevelValue() { return null; }

	public Property<Integer> getPanValue() { return null; }

	/**
	 * Whether the app follows the channel selected on the mixer (the "followChSelect" setting), as
	 * {@link #getPrimary()}.
	 */
	public Property<Boolean> getChannelSelect() { return getPrimary(); }

	/**
	 * Whether the app follows the mix selected on the mixer (the "followMixSelect" setting), as
	 * {@link #getTertiary()}.
	 */
	public Property<Boolean> getMixSelect() { return getTertiary(); }
}

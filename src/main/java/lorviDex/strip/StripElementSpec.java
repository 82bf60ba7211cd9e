package lorviDex.strip;

import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.prefs.SettingsView;
import lorviDex.strip3.StripControl;
import lorviDex.widget3.StateController;

/**
 * Description of one element of a channel strip; makes the element's widget and binding for each
 * strip built from the spec.
 */
public final class StripElementSpec {
	/** Layout item id of the mute button. */
	static final String MUTE_ID = "mute";

	public final StripControl<?> control;

	public StripElementSpec(StripControl<?> control) {
		this.control = control;
	}

	/**
	 * Whether the element is the channel's mute button, which strips leave out when the user's
	 * scope does not reach the front of house mix.
	 */
	public boolean isMuteControl() {
		return MUTE_ID.equals(control.channelConfig.id);
	}

	public StripElement<?> create(Context context, SettingsView settings, ConsoleBase<?> console,
	                              StateController params) {
		return new StripElement<>(control.createElement(context, settings, console, params));
	}
}

package lorviDex.meters;

import lorviDex.app.Context;

/**
 * The level meter of a stereo pane: the meter of the signal it is bound to (the pane's level).
 */
public class StereoLevelMeter extends LevelMeter {

	/**
	 * Adds nothing to a level meter; the owner binds the pane's level signal.
	 */
	public StereoLevelMeter(Context context) {
		super(context);
	}
}

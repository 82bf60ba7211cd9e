/*
 * Concrete strip layout that owns its fader, slider and channel button settings as final fields
 * and returns them from the FaderLayout getters; AppSettings keeps one as channelStrip.
 */
package lorviDex.strip;

import lorviDex.annotations.FieldOption;
import lorviDex.usersettings.KnobSettings;

public final class DefaultLayout extends FaderLayout {
	@FieldOption(description = "fader")
	public final FaderSettings fader = new FaderSettings();
	@FieldOption(description = "slider")
	public final KnobSettings slider = new KnobSettings();
	@FieldOption(description = "chBtn")
	public final ChButtonConfig chBtn = new ChButtonConfig();

	@Override
	public FaderSettings getFaderSettings() {
		return fader;
	}

	@Override
	public KnobSettings getSliderSettings() {
		return slider;
	}

	@Override
	public ChButtonConfig getChButtonSettings() {
		return chBtn;
	}
}

package lorviDex.uiconsole;

import lorviDex.channel5.Channel;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.mixer14.ParamBinder;

public final class MixerPanel extends ParamBinder {
	public MixerPanel(final BaseMixerEngine from) { super(from); }

	/**
	 * Enables the channel link while mute group 6 is on for channels of route type 3,
	 * or while mute group 7 is on; otherwise attaches normally.
	 */
	@Override public final void update(final Channel from) {
		// Indexes into device.muteGroups, so that array needs at least 8 entries.
		final int muteGroup6 = 6;
		final int muteGroup7 = 7;
		// The route type check applies only to group 6; group 7 links every channel.
		if (device.muteGroups[muteGroup6].muteSource.getValue() && from.routeInfo.bus.type == 3) {
			from.link.active.setValue(true, this);
		} else if (device.muteGroups[muteGroup7].muteSource.getValue()) {
			from.link.active.setValue(true, this);
		} else
			super.update(from);
	}
}

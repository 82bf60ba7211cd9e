/*
 * Restrictor that, for a routing host that is not pro, turns off USB MIDI and the listed display
 * options in the given MixerSettings, changing it in place. For pro hosts the settings are left
 * unchanged.
 */
package lorviDex.settings;

import lorviDex.routing.RoutingHost;
import lorviDex.inject.Injected;
import lorviDex.usersettings.MixerSettings;
import lorviDex.prefs.Restrictor;

public final class WindowRestrictor implements Restrictor<MixerSettings> {

	private @Injected final RoutingHost context;

    public WindowRestrictor(RoutingHost context) {
        this.context = context;
    }

    @Override
    public final void restrict(MixerSettings settings) {
        if (!context.isPro()) {
            settings.usbMidi = 0;
            settings.showGateTimeline = false;
            settings.showDynamicsTimeline = false;
            settings.showPEQ = false;
            settings.showChsGainSlider = false;
            settings.showMeterbridge = false;
            settings.popgroups = false;
        }
    }
}

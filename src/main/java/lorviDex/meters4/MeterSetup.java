package lorviDex.meters4;

import lorviDex.mixer19.MixerAppBase;
import lorviDex.mixer20.GeneralSettings;
import lorviDex.mixer20.SoloSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.mixer7.SettingKeys.MonitorKeys;
import lorviDex.subscription.PropertyTracker;

/**
 * Child object initialising mixerwise meter properties
 *
 */
public final class MeterSetup extends PropertyTracker {

    /**
     * Initialise store
     * @param host
     */
    public MeterSetup(MixerAppBase host) {
        // The host supplies the outbox lookups used in start.
        super(host);
    }

    /**
     * Initialises stored properties for mixerwise meters
     */
    @Override
    public final void start() {
        super.start();

        // Return when preferences setting not yet available
        GeneralSettings prefs;
        // Without preferences nothing is tracked, not even solo meters.
        if((prefs = (GeneralSettings) host.outbox.lookup(SettingKeys.preferencesKey)) == null) {
            return;
        }
        // Register for desk meter setting
        track(prefs.routing.levelMeter);
        // Register for solo meters
        SoloSettings soloSettings = (SoloSettings) host.outbox.lookup(MonitorKeys.monitorKey);
        track(soloSettings.solo.left);
        track(soloSettings.solo.right);
    }
}

/*
 * After the base setup, adds three settings panels to the outbox, each 27 wide and bound under its
 * own key: general mixer settings, a talkback config labelled Talkback, and a monitor section.
 */
package lorviDex.consoles;

import lorviDex.usersettings.MixerSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.monitor.MonitorSection;
import lorviDex.monitor.TalkConfig;
import lorviDex.target.Target2;

public class RoutingTalkback extends RoutingBase {
    public RoutingTalkback(Target2 target) {
        super(target);
    }

    @Override
    public void configure(MixerSettings settings) {
        super.configure(settings);
        // Headless settings get none of these panels, so no preferences group is bound here for
        // RoutingBase.restoreState to find.
        if (settings.options.headless) return;

        var controls = new lorviDex.monitor.MixerSettings(this);
        controls.getProperty().width = 27;
        this.outbox.bindTo(controls, SettingKeys.preferencesKey);

        var talkBack = new TalkConfig(this);
        var talkBackProperty = talkBack.getProperty();
        talkBackProperty.label = "Talkback";
        talkBackProperty.width = 27;
        this.outbox.bindTo(talkBack, SettingKeys.TalkbackKeys.talkbackKey);

        var monitorSection = new MonitorSection(this);
        monitorSection.getProperty().width = 27;
        this.outbox.bindTo(monitorSection, SettingKeys.MonitorKeys.monitorKey);
    }
}

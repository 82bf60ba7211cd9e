/*
 * Adds follow-select options on top of RoutingMonitor. createFollowers builds an RtaState,
 * configure adds the followers object to the timer, and applySettings copies three saved booleans
 * into its primary, secondary and tertiary values. getSettingDescriptors lists the same three
 * keys, and effects use FullFxProcessor.
 */
package lorviDex.consoles;

import lorviDex.usersettings.MixerSettings;
import lorviDex.effect.EffectChain;
import lorviDex.fxrack.FxBankGroup;
import lorviDex.fxrack.FullFxProcessor;
import lorviDex.mixer7.ChannelControls;
import lorviDex.wing.WingMatrixSends;
import lorviDex.settings4.Setting;
import lorviDex.rta2.RtaState;

import java.util.List;

public class RoutingFollow extends RoutingMonitor {

    public RoutingFollow(WingMatrixSends target) {
        super(target);
    }

    @Override
    public void configure(MixerSettings settings) {
        super.configure(settings);
        this.timer.add(followers);
    }

    @Override
    public final ChannelControls createFollowers() {
        return new RtaState(this);
    }

    @Override
    public final void applySettings(MixerSettings settings) {
        super.applySettings(settings);
        // Headless settings leave all three follower values untouched.
        if (settings.options.headless) return;
        var followChSelect = settings.extraData.getBoolean("followChSelect", false);
        followers.getPrimary().setValue(followChSelect, this);

        // When mixerFollowChSelect is absent it takes the value of followChSelect, so saving only
        // followChSelect as true sets both primary and secondary to true.
        var mixerFollow = settings.extraData.getBoolean("mixerFollowChSelect", followChSelect);
        followers.getSecondary().setValue(mixerFollow, this);

        var followMixSelect = settings.extraData.getBoolean("followMixSelect", false);
        followers.getTertiary().setValue(followMixSelect, this);
    }

    @Override
    public final List<Setting> getSettingDescriptors() {
        // The superclass list is extended in place, so it must be mutable; the three keys match
        // those read in applySettings.
        var settings = super.getSettingDescriptors();
        settings.add(new Setting("followChSelect", "Follow Mixer CH select", "Follow the currently selected channel of the mixer"));
        settings.add(new Setting("mixerFollowChSelect", "Mixer follow App CH", "The mixer channel selection follows the app channel selection"));
        settings.add(new Setting("followMixSelect", "Follow SoF select", "Follow the current sends on fader on the mixer"));
        return settings;
    }

    @Override
    public final EffectChain<?> createEffects() {
        return new FxBankGroup(this, FullFxProcessor::new);
    }
}

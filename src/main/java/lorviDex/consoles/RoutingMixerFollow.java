/*
 * Adds scene handling to RoutingMixer: sessions get a SceneController, and after the whole parent
 * configure chain has run, each channel with at least one binding in its config gets a
 * SectionTargetHandler.
 */
package lorviDex.consoles;

import lorviDex.channelstrip2.SectionTargetHandler;
import lorviDex.usersettings.MixerSettings;
import lorviDex.wing.WingDcaSends;
import lorviDex.scene3.SceneController;
import lorviDex.timeline.SceneUtils;

public final class RoutingMixerFollow extends RoutingMixer {

    public RoutingMixerFollow(WingDcaSends target) {
        super(target);
    }


    @Override
    public final SceneUtils createSessionState() {
        return new SceneController(this);
    }

    @Override
    public final void configure(MixerSettings settings) {
        super.configure(settings);
        for (var channel : this.channels) {
            if (channel.config.getBindings().length > 0)
                new SectionTargetHandler(channel, this);
        }
    }
}

/*
 * Supplies a channel's preamp settings as a fixed holder: the channel's headamp child when it has
 * one, or else fresh empty settings created once in the constructor.
 */
package lorviDex.routing15;

import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.PreampSettings;

public class StaticSource extends SourceBinding {
    private final PreampSettings source;

    public StaticSource(Channel channel) {
        PreampSettings found;
        if ((found = channel.config.getChildOf(Params.HeadampParams.headamp)) == null) {
            this.source = new PreampSettings();
            return;
        }
        this.source = found;
    }

    @Override
    public final PreampSettings createHolder() {
        // The same instance is returned every time, so the listener hooks below have nothing to
        // subscribe to.
        return this.source;
    }

    @Override
    public final void onFirstListener() {
    }

    @Override
    public final void onNoListeners() {
    }
}

/*
 * Source binding that builds one PreampSettings from the channel's preamp trim at construction and
 * returns it from every createHolder call. The holder is null when the channel has no preamp. The
 * listener hooks do nothing.
 */
package lorviDex.holder;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.PreampSettings;

public final class SimpleSource extends SourceBinding {
    private final PreampSettings holder;
    public SimpleSource(Channel channel) {
        if (channel.hasPreamp()) {
            holder = new PreampSettings(channel.preamp.trim, null);
        } else {
            holder = null;
        }
    }

    @Override
    protected final PreampSettings createHolder() {
        return holder;
    }

    @Override
    protected final void onFirstListener() {

    }

    @Override
    protected final void onNoListeners() {

    }
}

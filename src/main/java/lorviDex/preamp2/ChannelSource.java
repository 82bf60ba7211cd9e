/*
 * Supplies preamp settings for a channel by following its first binding: the end value picks a
 * bank and the start value a channel within it, and createHolder maps that pair to an entry in
 * source.strips. Listeners on both values are held only while this source itself has listeners.
 */
package lorviDex.preamp2;

import lorviDex.channel5.Channel;
import lorviDex.binding7.Binding;
import lorviDex.effect2.EffectPlugin;
import lorviDex.holder.Pair;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;

import java.util.List;

public final class ChannelSource extends SourceBinding {
    private final Property<Integer> channelParam;
    private final Property<Integer> bankParam;
    private final ConsoleBase<?> source;

    public ChannelSource(Channel channel, EffectPlugin source) {
        this.source = source;
        Binding[] bindings = channel.config.getBindings();
        // Without a binding both values stay null, so createHolder always returns default settings
        // and no listeners are added.
        if (bindings.length > 0) {
            Binding b = bindings[0];
            channelParam = b.getStart();
            bankParam = b.getEnd();
        } else {
            channelParam = null;
            bankParam = null;
        }
    }

    @Override
    public final PreampSettings createHolder() {
        if (bankParam == null)
            return new PreampSettings();
        int t = bankParam.getValue();
        int start = 0;
        // Each pair's second value is added as an offset until a pair's first value equals the
        // bank, e.g. pairs (0,8),(1,8) with bank 1 and channel 3 give index 11; an unknown bank or
        // an index past the end of the list yields default settings.
        for (Pair pair : source.routes) {
            if (pair.first == t) {
                List strips = source.strips;
                int old;
                if ((old = channelParam.getValue() + start) >= strips.size())
                    return new PreampSettings();
                PreampSettings ch = (PreampSettings) strips.get(old);
                return new PreampSettings(ch.gain, ch.phantom);
            }
            start += pair.second;
        }
        return new PreampSettings();
    }

    @Override
    public final void onFirstListener() {
        if (bankParam == null) return;
        bankParam.addListener(this);
        channelParam.addListener(this);
    }

    @Override
    public final void onNoListeners() {
        if (bankParam == null) return;
        bankParam.removeListener(this);
        channelParam.removeListener(this);
    }
}

/*
 * Labels and configures send taps that cover pairs of adjacent channels: each tap label names
 * channel send.index and the channel after it, and the bus count and send source are fixed for
 * pairs.
 */
package lorviDex.presets;

import lorviDex.app.Context;
import lorviDex.bindings.FormatBinding;
import lorviDex.channel5.Channel;
import lorviDex.send2.SendParam;
import lorviDex.sends.SendSource;
import lorviDex.mixer.panel.GlobalSendTapPanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.sendpairs.PairSendSource;
import lorviDex.observe.Property;

public final class ChannelPairSource extends GlobalSendTapPanel {
    
    public ChannelPairSource(Context context, Channel mixConfig, ConsoleBase<?> mixRef) {
        super(context, mixConfig, mixRef);
    }
    
    @Override
    public final Property<String> createTapLabel(SendParam send) {
        // For example, with send.index 4 and channels 4 and 5 named Vox and Gtr, the label reads
        // "Vox/Gtr". send.index must stay below the last channel index so that index+1 is inside
        // mixRef.channels.
        return new FormatBinding("%s/%s", mixRef.channels[send.index].config.name,
                                          mixRef.channels[send.index+1].config.name);
    }
    
    @Override
    public final int getBusCount() {
        return 2;
    }

    @Override
    public final SendSource getBusConfig() {
        // A new PairSendSource is built on every call.
        return new PairSendSource(mixRef);
    }
}

/*
 * Keeps each mix-bus channel's sends active or inactive according to bus routing and the channels'
 * flexi aux switches. The constructor subscribes to every mix-bus channel's "busCfg.flexiAux"
 * property and syncs once. After that, any switch change re-syncs, and the channel module
 * reconnects only when at least one send flag actually changed. Every send is assumed to be a
 * FlexiSend.
 */
package lorviDex.channel13;

import java.util.List;

import lorviDex.channel5.Channel;
import lorviDex.layout6.HdLayout;
import lorviDex.send2.SendParam;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.observe.DataListener;
import lorviDex.routes.BusRouting;

public final class FlexiAuxSync implements DataListener<Boolean>
{
    private final MixerChannelModule channel;
    
    public FlexiAuxSync(final MixerChannelModule channel) {
        super();
        this.channel = channel;
        for (final Channel member : channel.getChannelRange(((HdLayout)channel.model).mixBus)) {
            // Each mix-bus channel needs a "busCfg.flexiAux" child, which BusConfigBuilder adds
            // only for slot 12.
            member.properties.findChild("busCfg.flexiAux").<Boolean>getDefaultAdapter().addListener(this);
        }
        // The first sync runs without a connect call, even if it changes flags.
        this.syncFlexiAux();
    }
    
    // Returns true when any send flag was changed.
    private boolean syncFlexiAux() {
        boolean b = false;
        final List<Channel> channelsOf = this.channel.getChannelRange(((HdLayout)this.channel.model).mixBus);
        final BusRouting routing = ((HdLayout)this.channel.model).routing;
        for (final Channel channel : channelsOf) {
            // With flexi aux off, a send is active exactly when its bus is routed.
            if (!(boolean)channel.properties.findChild("busCfg.flexiAux").getDefaultAdapter().getValue()) {
                for (final SendParam sendParam : channel.mixer.sends) {
                    if (setFlag((FlexiSend)sendParam, routing.isRouted(sendParam.index))) {
                        b = true;
                    }
                }
            }
            else {
                for (final SendParam sendParam : channel.mixer.sends) {
                    final FlexiSend send = (FlexiSend)sendParam;
                    if (routing.isRouted(sendParam.index)) {
                        if (!setFlag(send, true)) {
                            continue;
                        }
                        b = true;
                    }
                    else {
                        // With flexi aux on, a send to an unrouted bus is active only if the
                        // target channel has flexi aux off. Example: send index 5 is unrouted and
                        // channel 5 has flexi aux on, so the send becomes inactive.
                        if (!setFlag(send, !(boolean)this.channel.channels[sendParam.index].properties.findChild("busCfg.flexiAux").getDefaultAdapter().getValue())) {
                            continue;
                        }
                        b = true;
                    }
                }
            }
        }
        return b;
    }
    
    /**
     * Writing only on a difference lets the caller tell whether anything changed.
     */
    private static boolean setFlag(final FlexiSend send, final boolean value) {
        if (send.active != value) {
            send.active = value;
            return true;
        }
        return false;
    }
    
    @Override
    public void dataChanged(final Boolean newValue, final Object defer) {
        if (this.syncFlexiAux()) {
            // Reconnecting only after a real change avoids redundant connects when a switch is set
            // to the value it already implies.
            this.channel.connectIfReady();
        }
    }
}

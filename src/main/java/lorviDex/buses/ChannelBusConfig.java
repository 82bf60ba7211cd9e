package lorviDex.buses;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.send2.SendParam;
import lorviDex.sends.SendSource;

import java.util.concurrent.TimeoutException;

/**
 * The send source of a single bus: the send index names the bus, and applying a tap sets it on
 * every channel's send to that bus (as {@link lorviDex.sendpairs.PairSendSource} does for a pair).
 */
public final class ChannelBusConfig implements SendSource {
    private final ConsoleBase<?> mixer;

    public ChannelBusConfig(ConsoleBase<?> mixer) {
        this.mixer = mixer;
    }

    @Override
    public void apply(SendParam send, int choice) throws TimeoutException, InterruptedException {
        for (Channel channel : mixer.channels) {
            // Channels without a mixer or without sends are skipped.
            if (channel == null || channel.mixer == null || channel.mixer.sends == null) {
                continue;
            }
            for (SendParam target : channel.mixer.sends) {
                // Matched by send index, so every channel's send to the same bus gets the tap.
                if (target != null && target.tap != null && target.index == send.index) {
                    // This source is the origin of the change.
                    target.tap.setValue(choice, this);
                }
            }
        }
    }
}

package lorviDex.sendpairs;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.send2.SendParam;
import lorviDex.sends.SendSource;

import java.util.concurrent.TimeoutException;

/**
 * The send source of a pair of adjacent buses: the send index names the first bus of the pair and
 * the one after it is the partner. Applying a tap sets it on every channel's send to either bus.
 */
public final class PairSendSource implements SendSource {
    private final ConsoleBase<?> mixer;

    public PairSendSource(ConsoleBase<?> mixer) {
        this.mixer = mixer;
    }

    @Override
    public void apply(SendParam send, int choice) throws TimeoutException, InterruptedException {
        for (Channel channel : mixer.channels) {
            // Channels without a mixer or sends are skipped.
            if (channel == null || channel.mixer == null || channel.mixer.sends == null) {
                continue;
            }
            for (SendParam target : channel.mixer.sends) {
                if (target != null && target.tap != null
                        && (target.index == send.index || target.index == send.index + 1)) {
                    // This source is passed as the origin of the change.
                    target.tap.setValue(choice, this);
                }
            }
        }
    }
}

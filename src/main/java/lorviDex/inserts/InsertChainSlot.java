/*
 * A channel strip that, when its route is visible and linked, binds to a send target on the next
 * channel. Preamp lookups then return its own settings merged with that partner's. Registration on
 * the partner follows the strip's own first-listener and no-listener events, and slot lookups map
 * a channel and slot to a flat index into the host's strips.
 */
package lorviDex.inserts;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.holder.Pair;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer12.StripBase;

import java.util.List;

/**
 Handles processor assignments associated with individual channels
 */
public class InsertChainSlot extends StripBase {

    /**
     Holder associated with processor associated with the index
     */
    private SourceBinding processor;

    public InsertChainSlot(ConsoleBase<?> console, Channel ch, int index) {
        super(console, ch, index);
        setupProcessor(index);
    }

    public void setupProcessor(int index) {
        if (!settings.isVisible()) {
            return;
        }

        if (!settings.routeInfo.linked) {
            return;
        }
        // the linked partner is the next channel
        final int partnerIndex = settings.routeInfo.index + 1;
        // The last channel has no next channel, so processor stays null and resolveSlot returns
        // this strip's own settings.
        if (partnerIndex >= host.channels.length) {
            return;
        }

        processor = host.createSendTarget(host.channels[partnerIndex], index);
    }

    @Override
    public final void onFirstListener() {
        super.onFirstListener();
        // processor is null whenever setupProcessor returned early, so there is nothing to
        // register with.
        if (processor != null) {
            processor.addListener(this);
        }
    }

    @Override
    public final void onNoListeners() {
        super.onNoListeners();
        if (processor != null) {
            processor.removeListener(this);
        }
    }

    @Override
    public final PreampSettings resolveSlot(int channelIndex, int slotIndex) {
        if (processor == null) {
            return findSlotHandle(channelIndex, slotIndex);
        }
        PreampSettings ownSettings = findSlotHandle(channelIndex, slotIndex);
        PreampSettings partnerSettings = processor.currentHolder();

        return new MergedRoute(ownSettings, partnerSettings);
    }

    public PreampSettings findSlotHandle(int channelIndex, int slotIndex) {
        if (host.strips.isEmpty()) {
            return new PreampSettings();
        }

        // concat sums the slot counts of the pairs before the matching channel: with routes
        // (0,4),(1,2),(2,3), channel 2 slot 1 gives 4 + 2 + 1, strip 7, while slot 3 or an absent
        // channel gives a fresh empty PreampSettings.
        int concat = 0;
        for (Pair pair : (List<Pair>) host.routes) {
            if (pair.first != channelIndex) {
                concat += pair.second;
            } else if (slotIndex >= 0 && slotIndex < pair.second) {
                return host.strips.get(concat + slotIndex);
            } else {
                return new PreampSettings();
            }
        }

        return new PreampSettings();

    }
}

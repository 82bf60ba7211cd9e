package lorviDex.mixer10;

import lorviDex.util.Pair;
import lorviDex.channel5.Channel;
import lorviDex.console6.EffectsModule;
import lorviDex.inserts.InsertChainSlot;
import lorviDex.mixer7.PreampSettings;
import lorviDex.modes.ModeKind;
import lorviDex.routing5.OutputRouting;

/**
 * Insert slot that resolves its handle through output routing and can fall back to the default
 * mode source.
 */
public final class ChannelMixer extends InsertChainSlot {
    public ChannelMixer(EffectsModule cp, Channel channel, int id) {
        super(cp, channel, id);
    }

    @Override
    public final void setupProcessor(int index) {
        // Setup is skipped when the channel's bus is locked or the bus type is 1.
        if (!this.settings.isLocked()) {
            if (this.settings.routeInfo.bus.type != 1) {
                super.setupProcessor(index);
            }
        }
    }

    @Override
    public final PreampSettings findSlotHandle(int sel, int fallback) {
        // The sel argument is not used; the route is resolved from fallback alone.
        Pair r = OutputRouting.resolveRoute(this.settings, fallback, this.host);
        PreampSettings slot = super.findSlotHandle(((Integer) r.first).intValue(), ((Integer) r.second).intValue());
        // When the resolved slot has no gain, the default-mode gain of the channel's preamp is
        // used instead, and phantom is left null.
        if (slot.gain == null && this.settings.preamp != null) {
            return new PreampSettings(this.settings.preamp.gainFor(ModeKind.DEFAULT), null);
        }
        return slot;
    }
}

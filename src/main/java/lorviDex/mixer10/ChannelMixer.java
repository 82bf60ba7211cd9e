package lorviDex.mixer10;

import lorviDex.util.Pair;
import lorviDex.channel5.Channel;
import lorviDex.console6.EffectsModule;
import lorviDex.inserts.InsertChainSlot;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mode.ModeKind;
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
        // Setup is skipped when the effects are read-only or the section kind is 1.
        if (!this.effects.isReadOnly()) {
            if (this.effects.state.section.kind != 1) {
                super.setupProcessor(index);
            }
        }
    }

    @Override
    public final PreampSettings findSlotHandle(int sel, int fallback) {
        // The sel argument is not used; the route is resolved from fallback alone.
        Pair r = OutputRouting.resolveRoute(this.effects, fallback, this.host);
        PreampSettings slot = super.findSlotHandle(((Integer) r.first).intValue(), ((Integer) r.second).intValue());
        // When the resolved slot has no gain, a default-mode source from the effects fallback is
        // used instead, and phantom is left null.
        if (slot.gain == null && this.effects.fallback != null) {
            return new PreampSettings(this.effects.fallback.sourceFor(ModeKind.DEFAULT), null);
        }
        return slot;
    }
}

/*
 * Creates a GroupRouting whose DCA and mute-group targets are plain boolean values, all false: one
 * per DCA bus in the channel model and one per mute group of the channel.
 */
package lorviDex.channelstrip2;

import lorviDex.observe.Property;
import lorviDex.effect.SendEffectStrip;
import lorviDex.data.DataAdapter;
import lorviDex.strip.ComponentFactory;
import lorviDex.channel6.GroupRouting;

/**
 * Creates a {@link GroupRouting} object.
 */
public final class FlagArrayFactory extends ComponentFactory<GroupRouting, SendEffectStrip> {

    public FlagArrayFactory(SendEffectStrip factory) {
        super(factory);
    }

    @Override
    public final GroupRouting create() {
        final GroupRouting routing = new GroupRouting(channel);

        // These values are not registered with automation here; a count of zero gives an empty
        // array.
        final Property[] dcas = new Property[channel.model.dcaBus.count];
        for (int i = 0; i < dcas.length; i++) {
            dcas[i] = DataAdapter.ofValue(false);
        }
        routing.setDcaTargets(dcas);

        final Property[] mutes = new Property[channel.getMuteGroupCount()];
        for (int i = 0; i < mutes.length; i++) {
            mutes[i] = DataAdapter.ofValue(false);
        }
        routing.setMuteTargets(mutes);

        return routing;
    }
}

/*
 * Builds a channel's group routing from two independent flags. withSends adds one boolean per DCA
 * bus at the send path for that index as DCA targets. withBuses adds one constant-false binding
 * per mute group as mute targets. With both flags false the routing is returned with neither
 * target list set.
 */
package lorviDex.compressor4;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.data.DataAdapter;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.observe.Property;
import lorviDex.routing13.BusRoutingProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the {@link GroupRouting} of a channel.
 */
public final class SendsFactory extends TypedFactoryChannel<GroupRouting, BusRoutingProcessor> {

// ------------------------------ FIELDS ------------------------------

    private final boolean withBuses;
    private final boolean withSends;

// --------------------------- CONSTRUCTORS ---------------------------

    public SendsFactory(BusRoutingProcessor factory, boolean withBuses, boolean withSends) {
        super(factory);
        this.withBuses = withBuses;
        this.withSends = withSends;
    }

    public GroupRouting build() {
        GroupRouting routing = new GroupRouting(channel);
        if (withSends) {
            List<Property<Boolean>> list = new ArrayList<>();
            // One target per DCA bus, indexed from 0; a model with zero DCA buses yields an empty
            // array.
            for (int i = 0; i < channel.model.dcaBus.count; i++) {
                list.add(createBoolControl(factory.paramNames.getSendPath(i), false));
            }
            routing.setDcaTargets(list.toArray(new Property[0]));
        }
        if (withBuses) {
            List<Property<Boolean>> list = new ArrayList<>();
            for (int i = 0; i < channel.muteGroups.length; i++) {
                // Not a console parameter: each mute target is a fixed FALSE value wrapped in
                // NullGuardBinding, one per mute group.
                list.add(new NullGuardBinding(DataAdapter.ofValue(Boolean.FALSE)));
            }
            routing.setMuteTargets(list.toArray(new Property[0]));
        }
        return routing;
    }
}

/*
 * Builds a RoutingSelector for a strip by creating its relation property at mixingPath(0) +
 * "/Signal/Relation", registering it for automation, installing a toggle mapping and then
 * subscribing the selector to its own property.
 */
package lorviDex.routing.binding;

import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.observe.DataListener;
import lorviDex.strips.ChannelStrip;

public final class RoutingSelectorFactory extends TypedFactoryChannel<RoutingSelector, ChannelStrip> {
    public RoutingSelectorFactory(ChannelStrip strip) {
        super(strip);
    }

    public final RoutingSelector createSelector() {
        RoutingSelector routingSelector= new RoutingSelector(super.factory.node, super.channel);
        routingSelector.selector= super.paramFactory.createInt(super.factory.paths.mixingPath(0) + "/Signal/Relation", 0);
        super.automation.register(routingSelector.selector);
        // odd-indexed strips link to the previous channel, even ones to the next
        int relation= 128;
        // For example, strip index 3 maps to 1 and strip index 4 maps to 128.
        if (super.factory.index % 2 != 0) {
            relation= 1;
        }
        routingSelector.setBypass(new RoutingSelector.ToggleMapping(routingSelector.selector, relation));
        // The selector starts listening only after the property and mapping exist.
        routingSelector.selector.addListener((DataListener)routingSelector);
        return routingSelector;
    }
}

/*
 * Holds a comma-separated tag string under base path + ".tags", default empty, registered with the
 * strip's factory.
 */
package lorviDex.channelstrip2;

import lorviDex.observe.Property;
import lorviDex.effect.SendEffectStrip;
import lorviDex.consoles.RoutingBase;
import lorviDex.data.AdapterFactory;

/**
 * Stores tags for identification and organization.
 */
public final class TagList {

    public final Property<String> tags;

    public TagList(SendEffectStrip factory) {
        final AdapterFactory paramFactory = ((RoutingBase) factory.context).adapters;
        tags = paramFactory.createString(factory.idGen.getBasePath() + ".tags", "");
        factory.factory.register(tags);
    }

    public final String[] getTags() {
        final String tgStr = tags.getValue();
        // Null yields no tags. split keeps inner empty pieces and spaces but drops trailing
        // empties, so "a,,b " gives three tags and "a,b," gives two.
        if (tgStr == null) {
            return new String[0];
        }
        return tgStr.split(",");
    }
}

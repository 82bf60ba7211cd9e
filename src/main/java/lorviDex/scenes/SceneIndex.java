package lorviDex.scenes;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The values a scene holds of a console: the named properties of each of its channels, by channel
 * (its index as text) and, within a channel, by key.
 */
public final class SceneIndex
{
    private SceneIndex()
    {
    }

    /** The properties of the console's channels that the filter takes, channel by channel. */
    public static Map<String, Map<String, SceneValue>> collect(ConsoleBase<?> console, Predicate<Property<?>> filter)
    {
        Map<String, Map<String, SceneValue>> channels = new LinkedHashMap<>();
        // A console without channels gives an empty map, never null.
        if (console.channels == null)
        {
            return channels;
        }
        for (int i = 0; i < console.channels.length; i++)
        {
            Channel channel = console.channels[i];
            if (channel == null)
            {
                continue;
            }
            Map<String, SceneValue> values = new LinkedHashMap<>();
            for (Property<?> property : channel.properties.getAdapters())
            {
                String key = property.getName();
                // Properties without a name or a current value are left out; a null filter takes
                // every other property.
                if (key != null && property.getValue() != null && (filter == null || filter.test(property)))
                {
                    values.put(key, new SceneValue(key, property));
                }
            }
            // Keys are the array index as text, e.g. "3"; null channels leave gaps, and a channel
            // with no passing property still maps to an empty map.
            channels.put(String.valueOf(i), values);
        }
        return channels;
    }
}

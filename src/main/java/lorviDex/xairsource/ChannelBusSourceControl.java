/*
 * Bus-channel variant of ChannelSourceControl that changes only how a source index picks a preamp
 * strip. Indices -1, 16 and 17 all resolve to the strip at position 16, indices 0 to 15 to their
 * own strip, and anything from 18 up to an empty PreampSettings; a strip missing from the list
 * also gives an empty one. Forced state, caching by lastIndex and the active check work as in the
 * parent.
 */
package lorviDex.xairsource;

import lorviDex.channel5.Channel;
import lorviDex.mixer18.BaseMixer;
import lorviDex.mixer7.PreampSettings;

public final class ChannelBusSourceControl extends ChannelSourceControl {
    public ChannelBusSourceControl(BaseMixer group, Channel channel, int index) {
        super(group, channel, index);
    }

    @Override
    public final PreampSettings createHolder() {
        PreampSettings force;

        if ((force = getForcedState()) != null) {
            return force;
        }

        final int index = sourceIndex == null ? -1 : sourceIndex.getValue();

        if (gainControl != null || index != -1) {
            if (active) {
                if (index == lastIndex) {
                    return (PreampSettings) currentValue;
                }

                lastIndex = index;
                // Indices 16 and 17 share the strip at position 16.
                if (index == -1 || index == 16 || index == 17) {
                    // Example: index 17 with 17 strips returns strips.get(16); with exactly 16
                    // strips it returns an empty PreampSettings.
                    if (source.strips.size() <= 16) {
                        return new PreampSettings();
                    }

                    return source.strips.get(16);
                }

                if (index < 16) {
                    if (index >= source.strips.size()) {
                        return new PreampSettings();
                    }

                    return source.strips.get(index);
                }

                return new PreampSettings();
            }

            return new PreampSettings();
        } else {
            return new PreampSettings();
        }
    }
}

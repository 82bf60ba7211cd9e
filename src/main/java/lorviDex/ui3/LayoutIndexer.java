/*
 * Maps each channel option to a group by searching every range's channel list for the option's
 * order value. The search is a nested linear scan, costing options times ranges times channels.
 */
package lorviDex.ui3;

import lorviDex.grouping.IndexRange;
import lorviDex.mixer7.ChannelOption;

public final class LayoutIndexer {

    // For each option, the index of the first range containing its order; 0 when none does.
    public static int[] findGroupIndices(ChannelOption[] options, IndexRange[] ranges) {
        int[] indices = new int[options.length];

        for (int i = 0; i < indices.length; i++) {
            ChannelOption option = options[i];

            for (int j = 0; j < ranges.length; j++) {
                int[] groupChannels = ranges[j].channels;
                // Found stops the range loop, so the earliest range wins. Example: order 5 in
                // ranges {1,2}, {5}, {5,7} maps to 1, and an order listed nowhere also reads as
                // group 0.
                int found = 0;

                for (int channel : groupChannels) {
                    if (option.order == channel) {
                        indices[i] = j;
                        found = 1;
                        break;
                    }
                }

                if (found != 0) {
                    break;
                }
            }
        }

        return indices;
    }
}

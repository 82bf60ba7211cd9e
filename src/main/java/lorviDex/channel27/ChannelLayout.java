/*
 * Builds the op table that ChannelFactory gives every ChannelNode. It holds thirteen fixed
 * OpDescriptor entries, each with a number, a zero and an int array, and passes them with the
 * mixer model to the inherited load.
 */
package lorviDex.channel27;

import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.mixer7.MixerBase;

import java.util.ArrayList;

public final class ChannelLayout extends OpTable {
  public ChannelLayout(MixerBase mixer) {
    ArrayList list;
    (list = new ArrayList()).add(new OpDescriptor(0, 0, new int[]{0}));
    list.add(new OpDescriptor(1, 0, new int[]{0, 4, 6, 7}));
    list.add(new OpDescriptor(2, 0, new int[]{0, 4, 6, 7}));
    list.add(new OpDescriptor(3, 0, new int[]{0, 4, 6, 7}));
    list.add(new OpDescriptor(4, 0, new int[]{0, 4, 6, 7}));
    // Entries stay in the order they are added, not in numeric order, so the descriptor numbered
    // 13 sits between those numbered 4 and 5.
    list.add(new OpDescriptor(13, 0, new int[]{0}));
    list.add(new OpDescriptor(5, 0, new int[]{0}));
    list.add(new OpDescriptor(6, 0, new int[]{4, 6, 7}));
    list.add(new OpDescriptor(11, 0, new int[]{0, 4}));
    list.add(new OpDescriptor(10, 0, new int[]{0, 4}));
    list.add(new OpDescriptor(12, 0, new int[]{0}));
    list.add(new OpDescriptor(14, 0, new int[]{0, 4, 7}));
    list.add(new OpDescriptor(15, 0, new int[]{0, 4, 7, 6}));
    load(list, mixer);
  }
}

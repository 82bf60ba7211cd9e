/*
 * Fills an op table with a fixed list of descriptors, then loads them against the given mixer
 * model. Each descriptor pairs a leading number with zero and an array of small numbers. The order
 * of the additions is the order of the list handed to load.
 */
package lorviDex.channel12;

import lorviDex.mixer7.MixerBase;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;

import java.util.ArrayList;

public final class ChannelLayout extends OpTable
{
    public ChannelLayout(final MixerBase model) {
        super();
        final ArrayList<OpDescriptor> list = new ArrayList<OpDescriptor>();
        list.add(new OpDescriptor(7, 0, new int[] { 0 }));
        list.add(new OpDescriptor(8, 0, new int[] { 0, 4, 7, 6 }));
        list.add(new OpDescriptor(4, 0, new int[] { 0, 4, 7, 6 }));
        list.add(new OpDescriptor(10, 0, new int[] { 0, 4, 7, 6 }));
        list.add(new OpDescriptor(13, 0, new int[] { 0, 4, 7, 6, 8 }));
        list.add(new OpDescriptor(5, 0, new int[] { 0 }));
        list.add(new OpDescriptor(0, 0, new int[] { 0 }));
        list.add(new OpDescriptor(6, 0, new int[] { 0, 4 }));
        list.add(new OpDescriptor(12, 0, new int[] { 4 }));
        list.add(new OpDescriptor(1, 0, new int[] { 0, 4, 7, 6 }));
        list.add(new OpDescriptor(2, 0, new int[] { 0, 4, 7, 6 }));
        list.add(new OpDescriptor(9, 0, new int[] { 0, 4, 7, 6 }));
        list.add(new OpDescriptor(11, 0, new int[] { 0, 4, 7, 6 }));
        // The table is filled only by this load call, after the whole list has been assembled.
        this.load(list, model);
    }
}

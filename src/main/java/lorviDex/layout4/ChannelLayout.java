/*
 * An op table with one fixed descriptor, built as a one-element list and loaded against the given
 * mixer.
 */
package lorviDex.layout4;

import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.mixer7.MixerBase;

import java.util.ArrayList;

public final class ChannelLayout extends OpTable
{

  public ChannelLayout(MixerBase module)
  {
    ArrayList<OpDescriptor> ops = new ArrayList<>();
    ops.add(new OpDescriptor(1, 0, new int[] {0, 1, 5}));
    load(ops, module);
  }
}

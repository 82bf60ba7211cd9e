/*
 * Builds capability table A from ten fixed descriptors and hands them, with the mixer, to load.
 * Each descriptor pairs a number with 0 and a list of numbers. The entries 8, 7 and 13 list only
 * 0, and 14 lists only 5.
 */
package lorviDex.channel24;

import lorviDex.mixer7.MixerBase;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;

import java.util.ArrayList;

/**
 * Operation table A.
 */
public final class ConfigTableA extends OpTable
{
  public ConfigTableA( MixerBase mixer )
  {
    ArrayList ops;
    (ops = new ArrayList()).add( new OpDescriptor( 15,
      0, new int[] { 0, 1, 5, 3, 6 } ) );
    ops.add( new OpDescriptor( 0,
      0, new int[] { 0, 1, 5, 4, 3 } ) );
    ops.add( new OpDescriptor( 2,
      0, new int[] { 0, 1, 5, 3 } ) );
    ops.add( new OpDescriptor( 3,
      0, new int[] { 4, 6 } ) );
    ops.add( new OpDescriptor( 8,
      0, new int[] { 0 } ) );
    ops.add( new OpDescriptor( 5,
      0, new int[] { 0, 1, 5, 3, 4, 6 } ) );
    ops.add( new OpDescriptor( 7,
      0, new int[] { 0 } ) );
    ops.add( new OpDescriptor( 9,
      0, new int[] { 0, 1, 5, 3, 4 } ) );
    ops.add( new OpDescriptor( 13,
      0, new int[] { 0 } ) );
    ops.add( new OpDescriptor( 14,
      0, new int[] { 5 } ) );
    load( ops, mixer );
  }
}

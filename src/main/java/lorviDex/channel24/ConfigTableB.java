/*
 * Builds capability table B in the same way as table A. It keeps every number that A registers and
 * adds 4, 12, 6, 1, 10 and 11. Two shared entries are wider: 7 lists 0, 1, 5 and 3 where A lists
 * only 0, and 9 adds 8 to its list. The list is passed to load together with the mixer.
 */
package lorviDex.channel24;

import lorviDex.mixer7.MixerBase;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;

import java.util.ArrayList;

/**
 * Operation table B.
 */
public final class ConfigTableB extends OpTable
{
  public ConfigTableB( MixerBase mixer )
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
    ops.add( new OpDescriptor( 4,
      0, new int[] { 0 } ) );
    ops.add( new OpDescriptor( 12,
      0, new int[] { 4 } ) );
    ops.add( new OpDescriptor( 7,
      0, new int[] { 0, 1, 5, 3 } ) );
    ops.add( new OpDescriptor( 6,
      0, new int[] { 0, 1 } ) );
    ops.add( new OpDescriptor( 8,
      0, new int[] { 0 } ) );
    ops.add( new OpDescriptor( 1,
      0, new int[] { 0, 4, 6 } ) );
    ops.add( new OpDescriptor( 5,
      0, new int[] { 0, 1, 5, 3, 4, 6 } ) );
    ops.add( new OpDescriptor( 9,
      0, new int[] { 0, 1, 5, 3, 4, 8 } ) );
    ops.add( new OpDescriptor( 10,
      0, new int[] { 0, 1, 3, 4 } ) );
    ops.add( new OpDescriptor( 11,
      0, new int[] { 4 } ) );
    ops.add( new OpDescriptor( 13,
      0, new int[] { 0 } ) );
    ops.add( new OpDescriptor( 14,
      0, new int[] { 5 } ) );
    load( ops, mixer );
  }
}

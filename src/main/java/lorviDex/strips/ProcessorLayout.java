/*
 * Builds the table of processing slots for the channel strips and loads it against the mixer
 * configuration. The first number of each OpDescriptor is the slot that ChannelStrip tests with
 * hasSlot or getSlot. For example, slot 5 yields the parametric EQ, slot 3 the delay, and slot 16
 * the automixer.
 */
package lorviDex.strips;

import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.mixer7.MixerBase;
import lorviDex.target.Target2;

import java.util.ArrayList;

/**
 * <p>Layout definition of the processing blocks available
 * to the channel strips.</p>
 */
public final class ProcessorLayout extends OpTable {

  /**
   * Construct the layout configuration.
   */
  public ProcessorLayout( final MixerBase config, Target2 target ) {

    // set up root level configuration
    ArrayList<OpDescriptor> columns = new ArrayList<OpDescriptor>();

    // automixer, only if enabled in the settings
    final boolean ammAvailable = target.getSettings().getBoolean("amm", false);
    // The "amm" setting defaults to false when unset. Without it there is no slot 16, so
    // ChannelStrip.onNodeReady adds no automixer controls.
    if(ammAvailable) {
      columns.add(new OpDescriptor(16, 8, new int[] {0}));
    }

    columns.add(new OpDescriptor(0, 0, new int[] {0, 1, 3}));

    columns.add(new OpDescriptor(1, 0, new int[] {0, 1, 3, 4, 6, 7}));

    columns.add(new OpDescriptor(9, 0, new int[] {0, 1, 3, 4, 6, 2, 7}));

    columns.add(new OpDescriptor(2, 0, new int[] {0, 1, 3}));

    columns.add(new OpDescriptor(3, 0, new int[] {0, 1, 3, 4, 6, 7}));

    columns.add(new OpDescriptor(4, 0, new int[] {0, 1, 3}));

    columns.add(new OpDescriptor(7, 0, new int[] {0}));

    columns.add(new OpDescriptor(5, 0, new int[] {0, 1, 3, 4, 6, 7}));

    columns.add(new OpDescriptor(11, 0, new int[] {0, 1, 3, 4, 6}));

    columns.add(new OpDescriptor(10, 0, new int[] {0, 1, 3, 4}));

    columns.add(new OpDescriptor(6, 0, new int[] {4, 6}));

    columns.add(new OpDescriptor(13, 0, new int[] {0, 1, 3}));

    // ChannelStrip.createOptions checks slot 13 first, so slot 8 only adds the routing selector
    // where slot 13 is absent.
    columns.add(new OpDescriptor(8, 0, new int[] {4, 7}));

    columns.add(new OpDescriptor(15, 0, new int[] {0, 1, 3, 4, 6, 7}));

    // create the configuration
    load(columns, config);
  }
}

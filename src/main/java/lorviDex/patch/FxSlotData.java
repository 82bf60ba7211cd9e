package lorviDex.patch;

import lorviDex.model2.PeakValue;

/**
 * What the rack view shows of one FX slot: the slot's index and the level meters of its two
 * inputs and two outputs (null where the slot has none).
 */
public class FxSlotData {
    /** Index of the slot in its effect chain. */
    public int index;
    /**
     * The meters start null and index starts 0 until whoever builds this fills them.
     */
    public PeakValue in1;
    public PeakValue in2;
    public PeakValue out1;
    public PeakValue out2;
}

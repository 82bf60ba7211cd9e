package lorviDex.slot;

import lorviDex.choice.ChoiceOption;
import lorviDex.patch.FxSlotData;

/**
 * What an insert rack view shows of one rack slot: the slot's index and meters (as any FX slot)
 * and the options its inserts can be fed from.
 */
public class SlotDescriptor extends FxSlotData {
    /** The sources the slot's inserts can take, e.g. the console's channels. */
    public ChoiceOption<?>[] options = new ChoiceOption[0];
}

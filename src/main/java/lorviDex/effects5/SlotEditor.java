/*
 * Adds moving a preset of a given variant into a slot.
 */
package lorviDex.effects5;

import java.io.IOException;

public interface SlotEditor extends PresetBank {
   void moveSlot(int slot, int variant) throws IOException;
}

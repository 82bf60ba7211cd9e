/*
 * Supplies presets for a slot and sends one to a numbered slot, up to a slot count.
 */
package lorviDex.effects5;

import java.io.IOException;

public interface PresetSource {
   int getSlotCount();

   void sendPresetAt(Effect preset, int slot) throws IOException;

   Iterable<? extends Effect> presetsFor(int slot);
}

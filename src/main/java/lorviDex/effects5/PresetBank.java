/*
 * Extends a preset source with the live preset list and with messages that rename, move and remove
 * presets.
 */
package lorviDex.effects5;

import lorviDex.observable.ObservableList;

public interface PresetBank extends PresetSource {
   ObservableList<Effect> getPresets();

   void sendPresetName(int group, int index, String name);

   void sendPresetMove(Effect preset, int position);

   void sendPresetRemoval(Effect preset);
}

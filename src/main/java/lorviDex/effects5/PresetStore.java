package lorviDex.effects5;

import lorviDex.observable.ObservableList;

/**
 * A library of presets the user keeps on the console: an observable list of them plus commands
 * that switch a preset into a slot, take it out again and name it.
 */
public interface PresetStore extends PresetSource {
   /**
    * Observable, so views follow presets as they are added or removed.
    */
   ObservableList<Effect> getPresets();

   /** Turns the preset on for the slot. */
   void enable(Effect preset, int slot);

   /** Turns the preset off again. */
   void disable(Effect preset);

   /** Names the preset at the index; type tells what kind of preset it is. */
   void sendName(int index, int type, String name);
}

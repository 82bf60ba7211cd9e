package lorviDex.show;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.AbstractMixerApp;

/**
 * The scenes of the show file (show control 1), under the prefix's "scene/000" to "scene/099".
 */
public final class ShowInputs extends ShowList {
   public ShowInputs(final String prefix, final AbstractMixerApp host, final Dispatcher dispatcher, final int mode) {
      // Kind "scene" makes the name paths prefix + "scene/000/name" and so on.
      super(prefix, "scene", "Scene", "Scenes", host, dispatcher, mode);
   }
}

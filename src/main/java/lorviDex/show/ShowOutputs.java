package lorviDex.show;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.AbstractMixerApp;

/**
 * The cues of the show file (show control 0), under the prefix's "cue/000" to "cue/099".
 */
public final class ShowOutputs extends ShowList {
   public ShowOutputs(final String prefix, final AbstractMixerApp host, final Dispatcher dispatcher, final int mode) {
      // Kind "cue" makes the name paths prefix + "cue/000/name" and so on.
      super(prefix, "cue", "Cue", "Cues", host, dispatcher, mode);
   }
}

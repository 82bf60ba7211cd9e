/*
 * Builds a FilteredList over an effect list whose predicate accepts an effect only when its type
 * equals the type given.
 */
package lorviDex.effects5;

import lorviDex.observable.FilteredList;
import lorviDex.observable.ObservableList;

public final class SlotFilter extends FilteredList<Effect> {
   public SlotFilter(ObservableList<Effect> source, int type) {
      super(source, (effect) -> {
         return effect.getType() == type;
      });
   }
}

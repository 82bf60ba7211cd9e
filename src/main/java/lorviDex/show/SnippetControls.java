package lorviDex.show;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

/**
 * Selection state of a show list: the entry highlighted in the list and the entry last recalled
 * on the console. Both start at -1, no entry.
 */
public final class SnippetControls {
   /** The highlighted entry, -1 for none. */
   public final Property<Integer> selected = DataAdapter.ofValue(-1);

   /** The entry last recalled, -1 for none. */
   public final Property<Integer> value = DataAdapter.ofValue(-1);
}

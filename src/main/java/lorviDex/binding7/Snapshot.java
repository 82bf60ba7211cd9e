/*
 * Holder with final fields for a column set plus parallel lists of bindings and their names, with
 * two small value types for list entries. Choice and Option hold the same fields, but their
 * constructors take text and value in opposite order.
 */
package lorviDex.binding7;

import java.util.ArrayList;
import java.util.List;

public final class Snapshot {
   public final RowSet<Track> columns;
   public final List<Binding> bindings;
   public final List<String> names;

   public Snapshot(RowSet<Track> columns, ArrayList<Binding> bindings, ArrayList<String> names) {
      this.columns = columns;
      this.bindings = bindings;
      this.names = names;
   }

   public static final class Choice {
      public final int value;
      public final String text;

      public Choice(String text, int value) {
         this.text = text;
         this.value = value;
      }
   }

   public static final class Option {
      public final int value;
      public final String text;

      public Option(int value, String text) {
         this.value = value;
         this.text = text;
      }
   }
}

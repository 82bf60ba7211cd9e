package lorviDex.binding7;

/**
 * Names for the entries of a source selector (e.g. 0 "Input").
 */
public final class Selector {

   private Selector() {
   }

   /**
    * One entry of the selector: its number, as given to {@link TableModel#getColumns(int)}, and
    * its text. It is the option a {@link TableModel} lists in getItems.
    */
   public static final class Option extends Snapshot.Option {
      public Option(int value, String text) {
         super(value, text);
      }
   }
}

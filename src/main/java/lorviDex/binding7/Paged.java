package lorviDex.binding7;

/**
 * Names for the pages of a paged source list (e.g. page 0 "Inputs", page 1 "USB Returns").
 */
public final class Paged {

   private Paged() {
   }

   /**
    * One page: its number, as given to {@link TableModel#getColumns(int)}, and its title. It is the
    * option a {@link TableModel} lists in getItems.
    */
   public static final class Item extends Snapshot.Option {
      public Item(int page, String title) {
         super(page, title);
      }
   }
}

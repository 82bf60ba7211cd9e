package lorviDex.binding7;

import lorviDex.observe.Property;
import lorviDex.util.Pair;

public interface Binding {
   Property<Integer> getStart();

   Property<Integer> getEnd();

   String getName();

   /**
    * The name shown for the binding. A class that is also a node or a widget, whose getName()
    * already names that, overrides this one; by default it is {@link #getName()}.
    */
   default String getTitle() {
      return getName();
   }

   /** The route type: the row the cell is looked up in, which is the end property. */
   default Property<Integer> typeProperty() {
      return getEnd();
   }

   /** The route value: the cell index within the row, which is the start property. */
   default Property<Integer> valueProperty() {
      return getStart();
   }

   /** The lower end of a range binding: its start, the cell. */
   default Property<Integer> minProperty() {
      return getStart();
   }

   /** The upper end of a range binding: its end, the row. */
   default Property<Integer> maxProperty() {
      return getEnd();
   }

   /**
    * Writes the value to the property even when it holds it already, as a cell index must be sent
    * again after its row was written.
    */
   static void setValue(Property<Integer> property, int value) {
      property.setValue(value, null);
   }

   static Pair<Integer, Integer> rangeOf(Binding binding) {
      // Integer.MIN_VALUE marks a missing part; RowSet.findCell treats that row value as "search
      // every row".
      Pair<Integer, Integer> result = new Pair<Integer, Integer>(Integer.MIN_VALUE, Integer.MIN_VALUE);
      if (binding == null) return result;
      // The pair holds end first and start second, so callers read first as row and second as
      // cell.
      if (binding.getEnd() != null) result.first = binding.getEnd().getValue();
      result.second = binding.getStart().getValue();
      return result;
   }

   /**
    * Shared holder for a start property, an optional end property and a name; all are fixed at
    * construction.
    */
   class BaseBinding<T extends Property<Integer>> implements Binding {
      protected final T start;
      protected final T end;
      protected final String name;

      public BaseBinding(T start, String name) {
         this(start, null, name);
      }

      public BaseBinding(T start, T end, String name) {
         this.start = start;
         this.end = end;
         this.name = name;
      }

      @Override
      public final Property<Integer> getStart() {
         return this.start;
      }

      @Override
      public final Property<Integer> getEnd() {
         return this.end;
      }

      @Override
      public final String getName() {
         return this.name;
      }
   }
}

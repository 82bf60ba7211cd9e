package lorviDex.binding7;

import lorviDex.data.DataAdapter;
import lorviDex.channel6.Params.RoutingParams;
import lorviDex.observe.Property;

/**
 * A track cell that also acts as a binding, carrying its own start and end properties.
 */
public class Bounds extends Track implements Binding {
   private Property<Integer> end;
   private Property<Integer> start;
   /** Marks a cell that stands for no route, such as the "None" cell of a filtered row set. */
   public boolean placeholder;

   public Bounds(int index) {
      super(index);
   }

   private Bounds(int index, String label) {
      super(index, label);
   }

   public Bounds(Property<Integer> start, Property<Integer> end, String name) {
      super(-1, name);
      this.setStart(start);
      if (end != null) {
         this.setEnd(end);
      }

   }

   public static Bounds create(int minIndex, String label) {
      Bounds result;
      (result = new Bounds(minIndex, label)).setEnd(DataAdapter.ofValue(0));
      result.setStart(DataAdapter.ofValue(0));
      return result;
   }

   public final Property<Integer> getStart() {
      return this.start;
   }

   public final void setStart(Property<Integer> start) {
      this.start = start;
      this.addTypedProperty(((RoutingParams)null).source, start);
   }

   public final Property<Integer> getEnd() {
      return this.end;
   }

   public final void setEnd(Property<Integer> value) {
      this.end = value;
      this.addTypedProperty(((RoutingParams)null).sourceGroup, value);
   }

   /** The route type: the row the cell is looked up in, which is the end property. */
   public final Property<Integer> typeProperty() {
      return this.end;
   }

   /** The route value: the cell index within the row, which is the start property. */
   public final Property<Integer> valueProperty() {
      return this.start;
   }

   public final String getName() {
      // Always an empty name; the label carries the display text.
      return "";
   }
}

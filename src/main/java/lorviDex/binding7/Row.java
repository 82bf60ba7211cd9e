/*
 * Named, indexed row of cells, in which each cell carries its own index and is searched by that
 * value, not by position. Lookups scan the cell list in order and return the first match. The copy
 * methods build a new row of fresh Bounds cells, each created from a source cell's index and label
 * and then passed to that cell's attachProperty.
 */
package lorviDex.binding7;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Row<T extends Track> extends Endpoint {
   public final String name;
   public final List<T> cells;
   public final int index;
   public final String label;
   public boolean hidden;
   public boolean expanded;

   public Row(String name, int index) {
      this(name, index, (String)null);
   }

   public Row(String name, int index, String label) {
      super(index);
      this.cells = new ArrayList();
      this.index = index;
      this.name = name;
      this.label = label;
   }

   /**
    * Joins every row of the set with index 17 into one new row named after the first such row,
    * with cells appended in set order. Returns null when no row has that index.
    */
   public static Row<Bounds> mergeRoots(RowSet<Bounds> sendConfig) {
      Row<Bounds> result = null;
      Iterator it = sendConfig.iterator();

      while(it.hasNext()) {
         Row section = (Row)it.next();
         if (section.index == 17) {
            if (result == null) {
               (result = new Row(section.name, section.index, section.label)).cells.addAll(section.cells);
            } else {
               result.cells.addAll(section.cells);
            }
         }
      }

      return result;
   }

   public final T findCell(int index) {
      Iterator it = this.cells.iterator();

      Track cell;
      do {
         if (!it.hasNext()) return null;
      } while((cell = (Track)it.next()).index != index);

      return (T)cell;
   }

   public final int indexOfCell(int index) {
      for(int i = 0; i < this.cells.size(); ++i) {
         if (this.cells.get(i).index == index) {
            return i;
         }
      }

      return -1;
   }

   public final Row<Bounds> copyAll() {
      return this.copyFirst(this.cells.size());
   }

   public final Row<Bounds> copyFirst(int n) {
      return this.copyRange(n, this.index, 0);
   }

   /**
    * Example: copyRange(2, 5, 10) on cells with indices 0, 1 and 2 gives row 5 with cells 10 and
    * 11. The expanded flag is copied, hidden is not.
    */
   public final Row<Bounds> copyRange(int n, int index, int offset) {
      Row<Bounds> result;
      (result = new Row<Bounds>(this.name, index, this.label)).expanded = this.expanded;

      for(int i = 0; i < Math.min(n, this.cells.size()); ++i) {
         Track cell;
         Bounds copy = Bounds.create((cell = this.cells.get(i)).index + offset, cell.label);
         cell.attachProperty(copy);
         result.cells.add(copy);
      }

      return result;
   }
}

/*
 * Collects property writes as Runnables and runs them later in the order they were queued, then
 * empties the list. Each enqueued change writes a cell's end before its start. The base queue
 * names itself as the origin of both writes. DeferredQueue writes them with a null origin, and
 * afterwards re-writes the first cell start of each touched row with itself as origin.
 */
package lorviDex.binding7;

import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ActionQueue {
   final List<Runnable> tasks = new ArrayList();

   public void enqueueChange(Row<Bounds> row, final Bounds cell, final int end, final int start) {
      this.tasks.add((Runnable) () -> {
         cell.getEnd().setValue(end, ActionQueue.this);
      });
      this.tasks.add((Runnable) () -> {
         cell.getStart().setValue(start, ActionQueue.this);
      });
   }

   public void runAll() {
      Iterator it = this.tasks.iterator();

      while(it.hasNext()) {
         Runnable r = (Runnable)it.next();
         r.run();
      }

      // The list is cleared only after every task has run; if a task throws, the list keeps all
      // its tasks.
      this.tasks.clear();
   }

   public static final class DeferredQueue extends ActionQueue {
      /**
       * Touched rows are kept in a set, so a row queued twice is re-written once. A recorded row
       * needs at least one cell, since get(0) on an empty list throws.
       */
      Set<Row<Bounds>> rows = new HashSet();

      @Override
      public final void enqueueChange(Row<Bounds> row, final Bounds cell, final int end, final int start) {
         this.tasks.add((Runnable) () -> {
            cell.getEnd().setValue(end, null);
         });
         this.tasks.add((Runnable) () -> {
            cell.getStart().setValue(start, null);
         });
         this.rows.add(row);
      }

      @Override
      public final void runAll() {
         super.runAll();
         Iterator it = this.rows.iterator();

         while(it.hasNext()) {
            Row<Bounds> row = (Row)it.next();
            Property<Integer> start;
            (start = row.cells.get(0).getStart()).setValue(start.getValue(), this);
         }

      }
   }
}

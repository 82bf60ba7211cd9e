/*
 * Ordered list of rows that can be iterated directly and searched by row index and cell index,
 * returning the first match in list order. The copy constructor, addRow and addAll share the same
 * Row objects. compact builds a display form with neighbouring cells merged, pruneEmpty filters
 * cells and then rows through CollectionUtils.removeIf, and CellRef returns a found cell together
 * with its row.
 */
package lorviDex.binding7;

import lorviDex.observe.Property;
import lorviDex.util.CollectionUtils;
import lorviDex.util.Functions.Function2;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;
import java.util.function.Consumer;

public class RowSet<T extends Track> implements Iterable<Row<T>> {
   private List<Row<T>> rows = new ArrayList();

   public RowSet() {
   }

   public RowSet(RowSet<T> copy) {
      this.rows.addAll(copy.rows);
   }

   public final int rowCount() {
      return this.rows.size();
   }

   public final Row<T> getRow(int index) {
      return this.rows.get(index);
   }

   /** Adds the rows of the given set, as rows of this one. */
   public final void addRow(RowSet<T> rows) {
      addAll(rows);
   }

   public final void addRow(Row<T> row) {
      this.rows.add(row);
   }

   public final void addAll(RowSet<T> other) {
      this.rows.addAll(other.rows);
   }

   /**
    * Hidden rows, and rows left without cells, are omitted. Example: cells A, B (pinned), C, D
    * give A, then a merged cell "C/D" with C's index, because A's partner B is pinned and dropped.
    */
   public RowSet<Track> compact() {
      RowSet<Track> result = new RowSet<Track>();

      for (Row<T> row : this.rows) {
         if (!row.hidden) {
            Row<Track> newRow = new Row<Track>(row.name, row.index, row.label);
            int i = 0;

            // neighbouring cells are merged pairwise unless pinned or frozen
            while (i < row.cells.size()) {
               Track cell = row.cells.get(i++);
               // A pinned cell is dropped, whether it comes first or second in a pair.
               if (cell.pinned) {
                  continue;
               }

               if (cell.frozen) {
                  newRow.cells.add(cell);
                  continue;
               }

               // An unpaired last cell is kept as it is.
               if (i >= row.cells.size()) {
                  newRow.cells.add(cell);
                  break;
               }

               Track cell2;
               if ((cell2 = row.cells.get(i++)).pinned) {
                  newRow.cells.add(cell);
                  continue;
               }

               if (cell2.frozen) {
                  newRow.cells.add(cell);
                  newRow.cells.add(cell2);
                  continue;
               }

               // The merged cell keeps the first cell's index; the second cell's index is not
               // carried over.
               Track merged = new Track(cell.index, cell.label + "/" + cell2.label);
               cell.attachProperty(merged);
               newRow.cells.add(merged);
            }

            if (!newRow.cells.isEmpty()) {
               result.rows.add(newRow);
            }
         }
      }

      return result;
   }

   public final Row<T> findRow(int index) {
      Iterator it = this.rows.iterator();

      Row row;
      do {
         if (!it.hasNext()) return null;
      } while((row = (Row)it.next()).index != index);

      return (Row)row;
   }

   /**
    * With no end property the row is left open, and the first row holding the cell wins.
    */
   public final Pair<Row<T>, T> findCellByBinding(Property<Integer> start, Property<Integer> end) {
      if (end != null) {
         int endValue = end.getValue();
         return this.findCell(start.getValue(), endValue);
      } else {
         return this.findFirstCell(start.getValue());
      }
   }

   public final Pair<Row<T>, T> findFirstCell(int cellIndex) {
      Iterator it = this.rows.iterator();

      Row row;
      Track cell;
      do {
         if (!it.hasNext()) {
            return null;
         }
      } while((cell = (row = (Row)it.next()).findCell(cellIndex)) == null);

      return new Pair(row, cell);
   }

   /**
    * Argument order is cell, then row; MIN_VALUE for the row searches every row. The result
    * gives the row also as {@link CellRef#row}.
    */
   public final CellRef<Row<T>, T> findCell(int cell, int row) {
      if (row == Integer.MIN_VALUE) {
         Pair<Row<T>, T> first = this.findFirstCell(cell);
         return first == null ? null : new CellRef<>(first.first, first.second);
      } else {
         Iterator it = this.rows.iterator();

         Row r;
         Track c;
         // A row index may occur more than once. A later row with the same index is searched when
         // an earlier one lacks the cell.
         do {
            if (!it.hasNext()) {
               return null;
            }
         } while((r = (Row)it.next()).index != row || (c = r.findCell(cell)) == null);

         return new CellRef(r, c);
      }
   }

   /**
    * The result holds rows 1 through count - 1, skipping the first row, as a subList view that
    * shares this list. Example: count 3 keeps the second and third rows. A count above rowCount(),
    * or below 1, throws.
    */
   public final RowSet<T> sliceRows(int count) {
      RowSet<T> result;
      (result = new RowSet()).rows = this.rows.subList(1, count);
      return result;
   }

   public final int cellCount() {
      int count = 0;

      Row r;
      for(Iterator it = this.rows.iterator(); it.hasNext(); count += r.cells.size()) {
         r = (Row)it.next();
      }

      return count;
   }

   public Iterator<Row<T>> iterator() {
      return this.rows.iterator();
   }

   public void forEach(Consumer<? super Row<T>> action) {
      this.rows.forEach(action);
   }

   public Spliterator<Row<T>> spliterator() {
      return this.rows.spliterator();
   }

   public final void pruneEmpty() {
      Iterator it = this.rows.iterator();

      while(it.hasNext()) {
         Row row = (Row)it.next();
         // The predicates select cells that have a sendMap, then rows whose cell list is empty, so
         // the row filter sees the lists after the cells were removed.
         CollectionUtils.removeIf(row.cells, (Function2<Boolean, Track>) (cell) -> {
            return cell.sendMap != null;
         });
      }

      CollectionUtils.removeIf(this.rows, (Function2<Boolean, Row>) (row) -> {
         return row.cells.isEmpty();
      });
   }

   /** A cell found in a row set and the row it is in (first), the row also under its own name. */
   public static final class CellRef<R, C> extends Pair<R, C> {
      /** The row the cell is in. */
      public final R row;

      public CellRef(R row, C cell) {
         super(row, cell);
         this.row = row;
      }
   }
}

/*
 * Keeps the routing table's cells and the mixer's insert rack bindings in step in both directions.
 * The constructor attaches a ValueListener to the start property of every cell in the table's
 * rows, and a ColumnListener to the return route start of every channel's insert slot. When a cell
 * changes, its row and cell index are pushed into each rack whose column cell matches, and the
 * racks left over are handed to the model. When a rack changes with a non-null origin, the table
 * cells are rewritten through one ActionQueue that runs at the end. Writes made by ValueListener
 * carry the Linker as their origin.
 */
package lorviDex.binding7;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.channel7.AbstractChannelHost;
import lorviDex.channel6.InsertSlot;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.routing4.RoutingBase;
import lorviDex.util.Pair;

import java.util.HashMap;
import java.util.Map;

public final class Linker {
   /**
    * Both fields are set once in the constructor; the inner listeners read them through outer().
    */
   final ConsoleBase<?> source;
   final TableModel model;

   public Linker(RoutingBase table, AbstractChannelHost mixer) {
      this.source = mixer;
      this.model = table;

      // Listeners are attached only to the rows, cells and channels present at construction.
      for (Row<Bounds> row : table.getRows()) {
         for (Bounds cell : row.cells) {
            cell.getStart().addListener(new ValueListener(row, cell));
         }
      }

      for (Channel channel : mixer.channels) {
         for (InsertSlot rule : channel.getInserts()) {
            rule.returnRoute.getStart().addListener(new ColumnListener(channel, rule));
         }
      }

   }

   final class ValueListener implements DataListener {
      private final Row<Bounds> row;
      private final Bounds bound;

      ValueListener(Row<Bounds> row, Bounds bound) {
         this.row = row;
         this.bound = bound;
      }

      @Override
      public final void dataChanged(Object newValue, Object origin) {
         // Collects every rack binding that currently points at this cell: its start equals the
         // cell's index, and its end is absent or equals the row index. The map is keyed by the
         // start property, so a rack seen twice is kept once.
         Map<Property<Integer>, Binding> unused = new HashMap<Property<Integer>, Binding>();
         Channel[] channels;
         int channelCount = (channels = this.outer().source.channels).length;

         for(int channelIndex = 0; channelIndex < channelCount; ++channelIndex) {
            Channel channel = channels[channelIndex];
            InsertSlot[] slots;
            int slotCount = (slots = channel.getInserts()).length;

            for(int slotIndex = 0; slotIndex < slotCount; ++slotIndex) {
               InsertSlot rule = slots[slotIndex];
               Binding[] racks;
               int rackCount = (racks = rule.getRacks()).length;

               for(int rackIndex = 0; rackIndex < rackCount; ++rackIndex) {
                  Binding binding = racks[rackIndex];
                  Property end;
                  if (this.bound.index == (Integer)binding.getStart().getValue() && ((end = binding.getEnd()) == null || (Integer)end.getValue() == this.row.index)) {
                     unused.put(binding.getStart(), binding);
                  }
               }
            }
         }

         // Each row cell is looked up in the row's columns by its current start and end. Only a
         // column cell with a source channel and a sendMap names a rack.
         RowSet<Track> columns = this.outer().model.findColumns(this.row.index);

         for (Bounds cell : this.row.cells) {
            Pair<Row<Track>, Track> column;
            Track track;
            if ((column = columns.findCell((Integer)cell.getStart().getValue(), (Integer)cell.getEnd().getValue())) != null && (track = column.second).source != null && track.sendMap != null) {
               // sendMap.first is the slot and sendMap.second is the rack's position in that
               // slot's racks.
               Binding rackBinding = track.sendMap.first.getRacks()[track.sendMap.second];
               int rowIndex = this.row.index;
               int cellIndex = cell.index;
               Property rackEnd = rackBinding.getEnd();
               // only write the rack binding when it does not already point at this cell
               if ((rackEnd != null && (Integer)rackEnd.getValue() != rowIndex) || (Integer)rackBinding.getStart().getValue() != cellIndex) {
                  // The end (row) is written before the start (cell index), the same order
                  // ActionQueue keeps. A rack without an end property only gets its start.
                  if (rackEnd != null) {
                     rackEnd.setValue(rowIndex, this.outer());
                  }
                  rackBinding.getStart().setValue(cellIndex, this.outer());
               }
               // A rack claimed by a column leaves the leftover map whether or not it had to be
               // rewritten.
               unused.remove(rackBinding.getStart());
            }
         }

         // Racks left here pointed at this cell but no column claims them any more, so the model
         // receives the change's origin for them.
         for (Binding rackBinding : unused.values()) {
            this.outer().model.setValue(rackBinding, origin);
         }
      }

      private Linker outer() {
         return Linker.this;
      }
   }

   final class ColumnListener implements DataListener {
      final InsertSlot rule;
      final Channel cell;

      ColumnListener(Channel cell, InsertSlot rule) {
         this.cell = cell;
         this.rule = rule;
      }

      @Override
      public final void dataChanged(Object newValue, Object origin) {
         // A change with a null origin leaves the table untouched.
         if (origin != null) {
            Binding[] racks = this.rule.getRacks();
            ActionQueue batch = this.outer().model.createQueue();

            // For each rack of the slot, its end (null when the rack has none) and its start are
            // read once, before the rows are scanned.
            for(int rack = 0; rack < racks.length; ++rack) {
               Binding rackBinding = racks[rack];
               Integer end = rackBinding.getEnd() == null ? null : (Integer)rackBinding.getEnd().getValue();
               int start = (Integer)rackBinding.getStart().getValue();

               for (Row<Bounds> row : this.outer().model.getRows()) {
                  // first column cell whose send goes to this rack of the slot
                  Pair<Integer, Integer> target = null;
                  // target becomes the pair (column row index, column cell index) of the first
                  // column cell sent to this rack, searching the row's columns in order.
                  search:
                  for (Row<Track> column : this.outer().model.findColumns(row.index)) {
                     for (Track cell : column.cells) {
                        if (cell.sendMap != null && cell.sendMap.first == this.rule && cell.sendMap.second == rack) {
                           target = new Pair<Integer, Integer>(column.index, cell.index);
                           break search;
                        }
                     }
                  }

                  if (target != null) {
                     for (Bounds rowCell : row.cells) {
                        // Example: with rack end 2, start 5 and target (3, 7), the cell with index
                        // 5 in row 2 gets end 3 and start 7 queued.
                        if ((end == null || end == row.index) && start == rowCell.index) {
                           batch.enqueueChange(row, rowCell, (Integer)target.first, (Integer)target.second);
                        } else {
                           int cend = (Integer)rowCell.getEnd().getValue();
                           int cstart = (Integer)rowCell.getStart().getValue();
                           // Other cells that already point at the target go to the model's
                           // applyChange with the same batch.
                           if (cend == (Integer)target.first && cstart == (Integer)target.second) {
                              this.outer().model.applyChange(row, rowCell, batch);
                           }
                        }
                     }
                  }
               }
            }

            // Queued writes run once, after every rack and row has been scanned, so values changed
            // through the batch are not seen by the scan.
            batch.runAll();
         }
      }

      private Linker outer() {
         return Linker.this;
      }
   }
}

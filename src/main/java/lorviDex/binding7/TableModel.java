/*
 * Contract for a routing table model: rows of Bounds cells, a column set of Track cells per row, a
 * queue factory that Linker uses for batched writes, and listener registration. Static helpers
 * fill a column row with one or two cells per visible mixer channel, labelled with the channel
 * name and indexed through a mapping function. AbstractModel supplies listener handling
 * synchronized on the model and a snapshot builder.
 */
package lorviDex.binding7;

import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.device.BasicVirtualDevice;
import lorviDex.devices.VirtualDevice;
import lorviDex.channel6.InsertSlot;
import lorviDex.datamodel.ContainerNode;
import lorviDex.usersettings.MixerSettings;
import lorviDex.util.Actions.TrackAction;
import lorviDex.util.Functions;
import lorviDex.util.Functions.Function2;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface TableModel {
   /**
    * Linker's ColumnListener takes its batch from here. The plain queue writes with itself as
    * origin, while a DeferredQueue writes with null.
    */
   default ActionQueue createQueue() {
      return new ActionQueue();
   }

   /**
    * Linker calls this for row cells that already point at the target column cell, passing the
    * batch that runs after the scan.
    */
   void applyChange(Row<Bounds> row, Bounds cell, ActionQueue batch);

   /**
    * Linker passes the origin of a cell change here for racks that pointed at the cell but that no
    * column claims.
    */
   void setValue(Binding binding, Object newValue);

   RowSet<Track> getColumns(int stereoMode);

   RowSet<Bounds> getRows();

   /**
    * By default there are no columns, and null is returned.
    */
   default RowSet<Track> findColumns(int index) {
      return null;
   }

   /** The columns of the bus an endpoint stands for, as {@link #findColumns(int)} gives them. */
   default RowSet<Track> getBusRows(int bus) {
      return findColumns(bus);
   }

   Snapshot.Option[] getItems();

   default Snapshot.Choice[] getOptions() {
      return new Snapshot.Choice[0];
   }

   default Snapshot getSnapshot(int stereoMode) {
      return null;
   }

   default VirtualDevice createEditor(ConsoleBase<?> mixer, MixerSettings rack) {
      return createDevice(mixer, rack);
   }

   /**
    * The editor device of this model; the same as {@link #createEditor}, under the name the
    * routing models override (null for a model without an editor).
    */
   default VirtualDevice createDevice(ConsoleBase<?> mixer, MixerSettings rack) {
      return new BasicVirtualDevice(mixer, rack, 0);
   }

   /**
    * Example: itemLabel "Bus" and cellCount 3 give cells 0, 1 and 2, labelled Bus1, Bus2 and Bus3.
    */
   static void fillLabels(Row<Track> target, String itemLabel, int cellCount) {
      for(int i = 0; i < cellCount; ++i) {
         target.cells.add(new Track(i, itemLabel + (i + 1)));
      }

   }

   /**
    * Each cell's index is the channel's own route index rather than its position.
    */
   static void fillDefault(Row<Track> target, ConsoleBase<?> mixer, BusRouteConfig appearFilter) {
      fillMapped(target, mixer, appearFilter, new Function2<Integer, CellKey>() {
         public final Integer get(CellKey key) {
            return key.cell.routeInfo.index;
         }
      });
   }

   /**
    * Adds one cell per visible channel. The key's index counts visible channels only, and its side
    * is always 1. The cell index comes from func and the label from the channel's config name.
    */
   static void fillMapped(Row<Track> map, ConsoleBase<?> mixer, BusRouteConfig appearFilter, Function2<Integer, CellKey> func) {
      int index = 0;
      for (Channel channel : mixer.createPresenter(appearFilter)) {
         if (channel.isVisible()) {
            CellKey key = new CellKey(channel, index, 1);
            int cellIndex = func.get(key);
            Track cell;
            (cell = new Track(cellIndex)).label = channel.config.name.getValue();
            cell.source = channel;
            map.cells.add(cell);
            ++index;
         }
      }

   }

   /**
    * Same as fillPaired, with an action that does nothing.
    */
   static void fillPlain(Row<Track> columns, ConsoleBase<?> parent, BusRouteConfig outer, Function2<Integer, CellKey> indexMapper) {
      fillPaired(columns, parent, outer, indexMapper, (track, cellKey) -> {
      });
   }

   /**
    * A stereo channel gives an L cell and an R cell with sides 0 and 1 under one ordinal; a mono
    * channel gives one unprefixed cell with side 0. Example: mono, stereo, mono give keys (0,0),
    * (1,0), (1,1) and (2,0). The action runs on each cell before it is added.
    */
   static void fillPaired(Row<Track> columns, ConsoleBase<?> mixer, BusRouteConfig busRouteConfig, Function2<Integer, CellKey> indexMapper, TrackAction<Track, CellKey> action) {
      int ordinal = 0;
      for (Channel channel : mixer.createPresenter(busRouteConfig)) {
         if (channel.isVisible()) {
            Track leftSideOrMono;
            CellKey leftKey;
            if (channel.routeInfo.stereo) {
               Track rightSide;
               CellKey rightKey;
               leftKey = new CellKey(channel, ordinal, 0);
               int leftIndex = indexMapper.get(leftKey);
               (leftSideOrMono = new Track(leftIndex)).label = channel.config.name.getValue();
               leftSideOrMono.source = channel;
               leftSideOrMono.prefix = "L";
               action.exec(leftSideOrMono, leftKey);
               columns.cells.add(leftSideOrMono);
               rightKey = new CellKey(channel, ordinal, 1);
               int rightIndex = indexMapper.get(rightKey);
               (rightSide = new Track(rightIndex)).label = channel.config.name.getValue();
               rightSide.source = channel;
               rightSide.prefix = "R";
               action.exec(rightSide, rightKey);
               columns.cells.add(rightSide);
               ++ordinal;
               continue;
            }

            leftKey = new CellKey(channel, ordinal, 0);
            int leftIndex = indexMapper.get(leftKey);
            (leftSideOrMono = new Track(leftIndex)).label = channel.config.name.getValue();
            leftSideOrMono.source = channel;
            action.exec(leftSideOrMono, leftKey);
            columns.cells.add(leftSideOrMono);
            ++ordinal;
         }
      }

   }

   void addListener(Listener listener);

   void removeListener(Listener listener);

   void notifyListeners();

   /**
    * The result always starts with a "None" row indexed by defaultRange().first, holding one
    * placeholder cell at defaultRange().second. Only expanded rows follow, and only those with a
    * column cell whose sendMap slot is the given one by identity. These rows are added as they
    * are, not copied.
    */
   default RowSet<Bounds> getFilteredRows(InsertSlot mapView) {
      RowSet<Bounds> filteredRows = new RowSet();
      Pair<Integer, Integer> defaultRange = this.defaultRange();
      Row<Bounds> noneRow = new Row("None", (Integer)defaultRange.first);
      Bounds noneCell;
      (noneCell = Bounds.create((Integer)defaultRange.second, "None")).placeholder = true;
      noneRow.cells.add(noneCell);
      filteredRows.addRow(noneRow);

      for (Row<Bounds> inputRow : this.getRows()) {
         if (inputRow.expanded) {
            RowSet<Track> columns = this.findColumns(inputRow.index);
            // keep the row only if one of its columns is sent to the given slot
            boolean found = false;
            search:
            for (Row<Track> column : columns) {
               for (Track cell : column.cells) {
                  if (cell.sendMap != null && cell.sendMap.first == mapView) {
                     found = true;
                     break search;
                  }
               }
            }

            if (found) {
               filteredRows.addRow(inputRow);
            }
         }
      }

      return filteredRows;
   }

   default Pair<Integer, Integer> defaultRange() {
      return new Pair(0, 0);
   }

   public abstract static class AbstractModel extends ContainerNode implements TableModel {
      protected final List<Listener> listeners = new ArrayList();

      /**
       * names.get(i) is the label of bindings.get(i). The column supplier is called once, after
       * the rows have been read.
       */
      protected static Snapshot buildSnapshot(List<? extends Bounds> busRows, Functions<RowSet<Track>> getColumns) {
         ArrayList<Binding> bindings = new ArrayList(busRows.size());
         ArrayList<String> names = new ArrayList(busRows.size());
         Iterator it = busRows.iterator();

         while(it.hasNext()) {
            Bounds busRow;
            bindings.add(busRow = (Bounds)it.next());
            names.add(busRow.label);
         }

         RowSet<Track> panSource = (RowSet)getColumns.get();
         return new Snapshot(panSource, bindings, names);
      }

      public void addListener(Listener listener) {
         synchronized(this) {
            this.listeners.add(listener);
         }
      }

      public void removeListener(Listener listener) {
         synchronized(this) {
            this.listeners.remove(listener);
         }
      }

      /**
       * Listeners run on a copy of the list while the lock is held, so a listener that adds or
       * removes listeners on the same thread changes the list without disturbing this loop.
       */
      public void notifyListeners() {
         synchronized(this) {
            Iterator it = new ArrayList(this.listeners).iterator();

            while(it.hasNext()) {
               Listener listener = (Listener)it.next();
               listener.run();
            }

         }
      }
   }

   /**
    * Key handed to index-mapping functions: the channel, its ordinal among visible channels, and
    * its side as the fill helpers pass it.
    */
   public final class CellKey {
      public final Channel cell;
      public final int index;
      public final int side;

      protected CellKey(Channel cell, int index, int side) {
         this.cell = cell;
         this.index = index;
         this.side = side;
      }
   }
}

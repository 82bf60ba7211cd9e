/*
 * Builds four insert slots for a channel that all share one enable control, each with an integer
 * patch source control registered for automation. PatchedInsert listens to its own source. When a
 * new value arrives with a non-null context, it finds the route-table track served by this insert
 * and rewrites the matching route bounds. buildRackMenu lists the selectable sources, starting
 * with a fixed None entry.
 */
package lorviDex.channel28;

import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Track;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel;
import lorviDex.channel27.ChannelNode;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.inputs2.InputSelectorModel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.automix2.InsertDevice;
import lorviDex.util.Pair;

import java.util.Iterator;

public final class InsertFactory extends TypedFactoryChannel<InsertSlot[],ChannelNode> {

  final static class PatchedInsert extends InsertSlot
      implements DataListener {

    public PatchedInsert(final ConsoleBase<?> console) {
      super(console);
    }

    @Override()
    public final void visit(final InsertDevice.InsertRouting module) {
      channel.createRouteConfig().setValue(returnRoute,this);
    }

    /**
     * Does nothing unless context is non-null. It first scans the rows from findColumns(1) for the
     * first track whose sendMap pairs it with this insert, then looks up the menu cell for the
     * selected value; both lookups must succeed.
     */
    @Override()
    public final void dataChanged(final Object value, final Object context) {
      Integer selected = (Integer)value;
      PatchedInsert spot = this;
      if(context!=null) {
        TableModel model = spot.channel.createRouteConfig();
        // find the slot whose send map is served by this insert
        Track dSlot = null;
        final Iterator<Row<Track>> rowIterator = spot.channel.createRouteConfig().findColumns(1).iterator();
        search:
        while(rowIterator.hasNext()) {
          for(final Track slot : rowIterator.next().cells) {
            if(slot.sendMap!=null&&slot.sendMap.first==spot) {
              dSlot = slot;
              break search;
            }
          }
        }
        Pair<Row<Track>,Track> itemX;
        if(dSlot!=null&&(itemX = spot.buildRackMenu().findFirstCell(selected.intValue()))!=null) {
          Track.Span span = itemX.second.span;
          for(final Row<Bounds> row : model.getFilteredRows(spot)) {
            RowSet<Track> repeats = model.findColumns(row.index);
            final Iterator<Bounds> boundsIterator = row.cells.iterator();
            while(boundsIterator.hasNext()) {
              final Bounds itemBounds = boundsIterator.next();
              // Fixed bounds are never changed here.
              if(!itemBounds.fixed) {
                boolean matched;
                // An entry matches only when both spans exist and share start and length, for
                // example start 2 and length 2 on both sides. A matched entry gets its start set
                // to the found track's index.
                if(span!=null&&itemBounds.span!=null) {
                  matched = (span.start==itemBounds.span.start&&span.length==itemBounds.span.length);
                } else
                  matched = false;
                if(matched) {
                  itemBounds.getStart().setValue(dSlot.index,context);
                } else {
                  // An unmatched entry is written through the model only if the track at its
                  // range, within this row's columns, is also served by this insert.
                  final Pair<Integer,Integer> itemRange = Binding.rangeOf(itemBounds);
                  final Pair<Row<Track>,Track> repeat = repeats.findCell(itemRange.second,itemRange.first);
                  if(repeat!=null) {
                    if(repeat.second.sendMap!=null&&repeat.second.sendMap.first==spot)
                      model.setValue(itemBounds,context);
                  }
                }
              }
            }
          }
        }
      }
    }

    @Override()
    public final RowSet<Track> buildRackMenu() {
      RowSet<Track> items = new RowSet<Track>();
      // Row and track index 0 form the None entry and are marked fixed; the route config's items
      // are added after it.
      Row<Track> row = new Row("None",0);
      Track none = new Track(0,"None");
      none.fixed = true;
      row.cells.add(none);
      items.addRow(row);
      ((InputSelectorModel)channel.createRouteConfig()).populateItems(items);
      return(items);
    }
  }

  public InsertFactory(final ChannelNode node) {
    super(node);
  }

  public InsertSlot[] build() {
    InsertSlot[] inserts = new InsertSlot[4];
    // One enable property, keyed by the definition's description, is passed to all four slots.
    Property master = createBoolControl(factory.channelDef.getDescription(),false);
    for(int i = 0; i<inserts.length; ++i) {
      PatchedInsert slot = new PatchedInsert(channel);
      slot.setInsertEnabled(master);
      // Each slot's source path embeds its index and defaults to 0. Registering the slot as a
      // listener sends later changes into dataChanged.
      Property source = paramFactory.createInt(factory.channelDef.rootPath(0)+"/Insert/Module,"+i+"/Patch/Source",0);
      automation.register(source);
      slot.setReturnRoute(new Bounds(source,null,""));
      source.addListener(slot);
      inserts[i] = slot;

    }
    return(inserts);
  }
}

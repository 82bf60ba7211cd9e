/*
 * An insert slot whose send and return routes are integer ranges held in data adapters. It uses
 * two pairs when the host is linked and one pair otherwise. The constructor registers four
 * columns, each 17 wide and 30 high, sets each lower value to 0 and each upper value to 17, and
 * adds a separate return route over the same range. visit writes the routing into every rack and
 * the return route. buildRackMenu gathers expanded rows plus effect tracks, and onSlotChanged
 * builds routing rules from the port info, using send rules when the host is linked.
 */
package lorviDex.compressor.ui;

import lorviDex.binding7.Bounds;
import lorviDex.binding7.RangeBinding;
import lorviDex.binding7.RouteSlot;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.builder.NodeBuilder;
import lorviDex.util.Pair;
import lorviDex.channel5.Channel;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel6.Params;
import lorviDex.data.DataAdapter;
import lorviDex.automix2.InsertDevice;
import lorviDex.routing4.RoutingBase;
import lorviDex.routing4.RoutingPortInfo;
import lorviDex.router.RouterFactory;
import lorviDex.params.Param;

public final class ThresholdTrack extends InsertSlot {
   private final DataAdapter<Integer> lowerBound;
   private final DataAdapter<Integer> upperBound;
   /**
    * The second pair is used only when the host's routing is linked, as getRacks shows.
    */
   private final DataAdapter<Integer> secondLowerBound;
   private final DataAdapter<Integer> secondUpperBound;
   /**
    * The linked flag in this channel's routeInfo decides between one and two racks and whether the
    * menu is compacted.
    */
   private final Channel host;

   ThresholdTrack(NodeBuilder<?> builder) {
      super(builder.context);
      this.host = builder.node;
      this.upperBound = DataAdapter.ofValue(17);
      Param column;
      (column = this.addTypedProperty(((Params.RoutingParams)null).sourceGroup, this.upperBound)).width = 17;
      column.height = 30;
      column.compact().fill().commit();
      this.lowerBound = DataAdapter.ofValue(0);
      (column = this.addTypedProperty(((Params.RoutingParams)null).source, this.lowerBound)).width = 17;
      column.height = 30;
      column.compact().fill().commit();
      this.secondUpperBound = DataAdapter.ofValue(17);
      (column = this.addTypedProperty(((Params.RoutingParams)null).sourceGroupRight, this.secondUpperBound)).width = 17;
      column.height = 30;
      // The right-hand pair's columns add indent(); apart from that they are set up like the left
      // pair.
      column.compact().indent().fill().commit();
      this.secondLowerBound = DataAdapter.ofValue(0);
      (column = this.addTypedProperty(((Params.RoutingParams)null).sourceRight, this.secondLowerBound)).width = 17;
      column.height = 30;
      column.compact().indent().fill().commit();
      // The return route gets its own adapters, so changing it does not move the rack bounds.
      DataAdapter rangeEnd = DataAdapter.ofValue(17);
      DataAdapter rangeStart = DataAdapter.ofValue(0);
      this.setReturnRoute(new Bounds(rangeStart, rangeEnd, ""));
   }

   @Override
   public final void visit(InsertDevice.InsertRouting routing) {
      // The route config model comes from createRouteConfig on each call.
      TableModel model = this.channel.createRouteConfig();
      Binding[] racks;
      int count = (racks = this.getRacks()).length;

      // The loop covers one or two racks, depending on the linked flag, and the return route is
      // written after them.
      for(int i = 0; i < count; ++i) {
         Binding rack = racks[i];
         model.setValue(rack, routing);
      }

      model.setValue(this.returnRoute, routing);
   }

   @Override
   public final boolean isUnassigned(Pair<Integer, Integer> pair) {
      // For example, if portCount() returns 32, a pair whose first value is 32 is unassigned,
      // whatever its second value.
      RoutingPortInfo portInfo = ((RoutingBase)this.channel.createRouteConfig()).portInfo;
      // Only a pair whose first value equals the port count is unassigned.
      return ((Integer)pair.first).intValue() == portInfo.portCount();
   }

   @Override
   public final RowSet<Track> buildRackMenu() {
      RoutingBase routing = (RoutingBase)this.channel.createRouteConfig();
      RowSet rows = new RowSet();

      // Only expanded rows of column 0 are offered; effect tracks are added afterwards.
      for (Row row : routing.findColumns(0)) {
         if (row.expanded) {
            rows.addRow(row);
         }
      }

      routing.addFxTracks(rows);
      return this.host.routeInfo.linked ? rows.compact() : rows;
   }

   @Override
   public final Binding[] getRacks() {
      // Each RouteSlot takes the lower adapter first and the upper one second.
      return this.host.routeInfo.linked ? new Binding[]{new RouteSlot(this.lowerBound, this.upperBound, ""), new RouteSlot(this.secondLowerBound, this.secondUpperBound, "")} : new Binding[]{new RouteSlot(this.lowerBound, this.upperBound, "")};
   }

   @Override
   public final void onSlotChanged(RangeBinding[] slots, RangeBinding changed, Binding binding) {
      RoutingPortInfo portInfo = ((RoutingBase)this.channel.createRouteConfig()).portInfo;
      RouterFactory<RouterFactory.Entry> builder = new RouterFactory<>();
      // The port-count entry always gets a DefaultRule; whether the stride and base ports get send
      // or default rules depends on linking.
      builder.addRule(new RouterFactory.DefaultRule(), portInfo.portCount());
      if (this.host.routeInfo.linked) {
         builder.addRule(new RouterFactory.SendRule(), portInfo.portStride());
         builder.addRule(new RouterFactory.SendRule(), portInfo.portBase());
         int defaultPort;
         // A negative default port adds no rule.
         if ((defaultPort = portInfo.defaultPort()) >= 0) {
            builder.addRule(new RouterFactory.SendRule(), defaultPort);
         }
      } else {
         builder.addRule(new RouterFactory.DefaultRule(), portInfo.portStride());
         builder.addRule(new RouterFactory.DefaultRule(), portInfo.portBase());
         int defaultPort;
         if ((defaultPort = portInfo.defaultPort()) >= 0) {
            builder.addRule(new RouterFactory.DefaultRule(), defaultPort);
         }
      }

      // Entries on the stride or base port are reset to the first port and index 0.
      builder.onComplete((row, source) -> {
         for (RouterFactory.Entry entry : row.entries) {
            if ((Integer)entry.route.type != portInfo.portStride() && (Integer)entry.route.type != portInfo.portBase()) {
               continue;
            }

            // Setting the type to portCount() makes isUnassigned report these entries as
            // unassigned.
            entry.binding.typeProperty().setValue(portInfo.portCount(), source);
            entry.binding.valueProperty().setValue(0, source);
         }
      });
      // All rules and the completion handler are set up before apply runs, and apply receives this
      // slot.
      builder.apply(slots, changed, binding, this);
   }
}

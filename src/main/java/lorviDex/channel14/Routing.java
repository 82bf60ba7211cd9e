/*
 * Builds the input side of the routing model. The constructor creates each source family's
 * channels and attaches each family as a keyed child block. It then assembles routeTree, where
 * each row is one family keyed by a source-type id and each cell is one selectable track. Bus,
 * main and matrix rows come from the mixer model, while send and monitor rows are kept apart in
 * effectRoutes. User channels get two route sets that reuse rows of routeTree. OutputRouting
 * obtains combined sets through getRoutes, RouteSource reads the typed arrays directly, and the
 * TableModel methods expose routeTree as columns.
 */
package lorviDex.channel14;

import lorviDex.adapter.ChoiceProperty;
import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Listener;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.wingdevice.WingDevice;
import lorviDex.consoles.RoutingBase;
import lorviDex.change.ChangeListener;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.persist.Persisted;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Routing extends ContainerNode implements TableModel
{
   /**
    * Each array here is filled once in the constructor, and its entries become the cells of one
    * routeTree row.
    */
   @Persisted(mode = 2)
   public final InputChannel2[] auxChannels = new InputChannel2[8];

   @Persisted(mode = 2)
   public final InputChannel2[] aesChannels = new InputChannel2[2];

   @Persisted(mode = 2)
   public final InputChannel[] aesAChannels = new InputChannel[48];

   @Persisted(mode = 2)
   public final InputChannel[] aesBChannels = new InputChannel[48];

   @Persisted(mode = 2)
   public final InputChannel[] aesCChannels = new InputChannel[48];

   @Persisted(mode = 2)
   public final InputChannel[] stageConnectChannels = new InputChannel[32];

   @Persisted(mode = 2)
   public final InputChannel2[] usbChannels = new InputChannel2[48];

   @Persisted(mode = 2)
   public final InputChannel2[] cardChannels = new InputChannel2[64];

   @Persisted(mode = 2)
   public final InputChannel2[] moduleChannels = new InputChannel2[64];

   /**
    * Typed as Track but filled with InputChannel2 objects. Unlike the other families, these are
    * built with their first boolean argument set to false.
    */
   @Persisted(mode = 2)
   public final Track[] oscChannels = new Track[2];

   @Persisted(mode = 2)
   public final InputChannel2[] usbPlayerChannels = new InputChannel2[4];

   /**
    * The length comes from the device model's userRouting, so the array is sized in the
    * constructor. Indices from 24 up use a different route set.
    */
   @Persisted(mode = 2)
   public final InputChannel2[] userChannels;

   /**
    * Registered with the connection at "io.altsw" and exposed as the named property "gAlt".
    */
   public final Property<Boolean> altEnabled;

   /**
    * Send and monitor rows that never enter routeTree; only getRoutes appends them.
    */
   private final RowSet<Track> effectRoutes;
   /**
    * Rows keyed by source-type id. RouteSource switches on the same ids, and OutputChannel reads a
    * row by its group value.
    */
   public final RowSet<Track> routeTree;

   /**
    * Builds a new RowSet on each call. It is seeded from routeTree when source is true, or from
    * routeTree.sliceRows(rowCount()) otherwise, and the effect rows are then appended after those
    * rows.
    */
   public final RowSet<Track> getRoutes(boolean source)
   {
      RowSet<Track> result;
      if (source)
         result = new RowSet<>(routeTree);
      else
         result = new RowSet<>(routeTree.sliceRows(routeTree.rowCount()));

      result.addAll(effectRoutes);
      return result;
   }

   @Override
   public final void addListener(Listener listener)
   {
   }

   @Override
   public final void removeListener(Listener listener)
   {
   }

   @Override
   public final void notifyListeners()
   {
   }

   public final static class ChannelChoice extends ChoiceProperty
   {
      private static final String[] labels = {
         "OFF", "LCL", "AUX", "A", "B", "C", "SC", "USB", "CRD", "MOD", "PLAY", "AES", "USR", "OSC", "BUS", "MAIN", "MTX"
      };

      public ChannelChoice(Property<String> selected, ChangeListener source)
      {
         super(selected, labels, source);
      }
   }

   public Routing(RoutingBase rb)
   {
      // The cast requires rb.model to be a WingDevice, because the user channel count is read from
      // it.
      userChannels = new InputChannel2[((WingDevice) rb.model).userRouting];

      altEnabled = rb.metering.createBoolean("io.altsw", false);
      addNamedProperty("gAlt", altEnabled);
      rb.getConnection().register(altEnabled);

      GroupBlock groupBlock;

      // The local input count comes from the "localIo" setting and defaults to 8, so RouteSource's
      // bounds check on localChannels follows that setting.
      localChannels = new InputChannel[ rb.getContext().getSettings().getInt("localIo", 8)];
      for (int i = 0; i < localChannels.length; ++i)
      {
         localChannels[i] = new InputChannel(rb, "LCL", "Loc", i);
      }
      // Every family below repeats this step: wrap the filled array in a GroupBlock, set its key
      // ("local" here), then attach it with addChild.
      groupBlock = fromList(Arrays.asList(localChannels));
      groupBlock.getProperty().key = "local";
      addChild(groupBlock, false);

      for (int i = 0; i < auxChannels.length; ++i)
      {
         // Aux and the other plain families are bare InputChannel2 objects with a null fifth
         // argument, whereas InputChannel passes itself there for the families that carry a
         // preamp.
         auxChannels[i] = new InputChannel2(rb,"AUX", "Aux", i, null, true, true);
      }
      groupBlock = fromList(Arrays.asList(auxChannels));
      groupBlock.getProperty().key = "aux";
      addChild(groupBlock, false);

      for (int i = 0; i < aesChannels.length; ++i)
      {
         aesChannels[i] = new InputChannel2(rb,"AES", "", i, null, true, true);
      }
      groupBlock = fromList(Arrays.asList(aesChannels));
      groupBlock.getProperty().key = "aes";
      addChild(groupBlock, false);

      for (int i = 0; i < aesAChannels.length; ++i)
      {
         aesAChannels[i] = new InputChannel(rb, "A", "A", i);
      }
      groupBlock = fromList(Arrays.asList(aesAChannels));
      groupBlock.getProperty().key = "aesA";
      addChild(groupBlock, false);

      for (int i = 0; i < aesBChannels.length; ++i)
      {
         aesBChannels[i] = new InputChannel(rb, "B", "B", i);
      }
      groupBlock = fromList(Arrays.asList(aesBChannels));
      groupBlock.getProperty().key = "aesB";
      addChild(groupBlock, false);

      for (int i = 0; i < aesCChannels.length; ++i)
      {
         aesCChannels[i] = new InputChannel(rb, "C", "C", i);
      }
      groupBlock = fromList(Arrays.asList(aesCChannels));
      groupBlock.getProperty().key = "aesC";
      addChild(groupBlock, false);

      for (int i = 0; i < stageConnectChannels.length; ++i)
      {
         stageConnectChannels[i] = new InputChannel(rb, "SC", "SC", i);
      }
      groupBlock = fromList(Arrays.asList(stageConnectChannels));
      groupBlock.getProperty().key = "stageConnect";
      addChild(groupBlock, false);

      for (int i = 0; i < usbChannels.length; ++i)
      {
         usbChannels[i] = new InputChannel2(rb, "USB", "USB", i, null, true, true);
      }
      groupBlock = fromList(Arrays.asList(usbChannels));
      groupBlock.getProperty().key = "usb";
      addChild(groupBlock, false);

      for (int i = 0; i < cardChannels.length; ++i)
      {
         cardChannels[i] = new InputChannel2(rb, "CRD", "Card", i, null, true, true);
      }
      groupBlock = fromList(Arrays.asList(cardChannels));
      groupBlock.getProperty().key = "card";
      addChild(groupBlock, false);

      for (int i = 0; i < moduleChannels.length; ++i)
      {
         moduleChannels[i] = new InputChannel2(rb, "MOD", "Mod", i, null, true, true);
      }
      groupBlock = fromList(Arrays.asList(moduleChannels));
      groupBlock.getProperty().key = "module";
      addChild(groupBlock, false);

      // Both sets start empty and are filled only after the user channels are built. The channels
      // keep these same references, so rows added later are still seen through them.
      RowSet<Track> routeTree0 = new RowSet<>();
      RowSet<Track> routeTree1 = new RowSet<>();
      // List A pairs with routeTree0's six rows (Off, Input, Aux, Bus, Main, Matrix), and list B
      // pairs with routeTree1.
      String[] userSelectionItemsA = new String[] { "OFF", "CH", "AUX", "BUS", "MAIN", "MTX" };
      String[] userSelectionItemsB = new String[] { "OFF", "LCL", "AUX", "A", "B", "C", "SC", "USB", "CRD", "MOD", "PLAY", "AES" };

      for (int i = 0; i < userChannels.length; ++i)
      {
         // With 32 user channels, indices 0 to 23 choose mixer buses through routeTree0, and 24 to
         // 31 choose source families through routeTree1.
         if (i >= 24)
            userChannels[i] = new InputChannel2(rb, "USR", "User", i, null, true, true, routeTree1, userSelectionItemsB);
         else
            userChannels[i] = new InputChannel2(rb, "USR", "User", i, null, true, true, routeTree0, userSelectionItemsA);
      }
      groupBlock = fromList(Arrays.asList(userChannels));
      groupBlock.getProperty().key = "user";
      addChild(groupBlock, false);

      for (int i = 0; i < oscChannels.length; ++i)
      {
         oscChannels[i] = new InputChannel2(rb, "OSC", "Osc", i, null, false, true);
      }
      groupBlock = fromList(Arrays.asList(oscChannels));
      groupBlock.getProperty().key = "osc";
      addChild(groupBlock, false);

      for (int i = 0; i < usbPlayerChannels.length; ++i)
      {
         usbPlayerChannels[i] = new InputChannel2(rb, "PLAY", "USB Ply", i, null,true,true);
      }
      groupBlock = fromList(Arrays.asList(usbPlayerChannels));
      groupBlock.getProperty().key = "usbPlayer";
      addChild(groupBlock, false);

      final RoutingBase routing = rb;

      // compact is overridden to return the tree itself, so compaction leaves the rows and their
      // ids untouched.
      routeTree = new RowSet<Track>() {

         @Override
         public final RowSet<Track> compact()
         {
            return this;
         }
      };

      // Row id 0 holds a single Off track, and it also serves as the first row of both user route
      // sets.
      Row<Track> row = new Row<>("Off", 0);
      row.cells.add(new Track(1,"Off"));
      routeTree.addRow(row);

      routeTree.addRow(createRouteGroup("Local", 1, localChannels));
      routeTree.addRow(createRouteGroup("Aux", 2, auxChannels));
      routeTree.addRow(createRouteGroup("AES/EBU", 11, aesChannels));
      routeTree.addRow(createRouteGroup("AES A", 3, aesAChannels));
      routeTree.addRow(createRouteGroup("AES B", 4, aesBChannels));
      routeTree.addRow(createRouteGroup("AES C", 5, aesCChannels));
      routeTree.addRow(createRouteGroup("Stage Con", 6, stageConnectChannels));
      routeTree.addRow(createRouteGroup("USB", 7, usbChannels));
      routeTree.addRow(createRouteGroup("Card", 8, cardChannels));
      routeTree.addRow(createRouteGroup("Module", 9, moduleChannels));
      routeTree.addRow(createRouteGroup("USB Player", 10, usbPlayerChannels));
      routeTree.addRow(createRouteGroup("Oscillator", 13, oscChannels));
      // The Bus, Main and Matrix rows hold left and right tracks for each channel that
      // rb.createPresenter yields for that bus config.
      routeTree.addRow(createRouteGroup("Bus", 14, collectStereoRoutes(routing, routing.model.mixBus)));
      routeTree.addRow(createRouteGroup("Main", 15, collectStereoRoutes(routing, routing.model.mainBus)));
      routeTree.addRow(createRouteGroup("Matrix", 16, collectStereoRoutes(routing, routing.model.matrixBus)));
      // User Signal carries id 12 but is added last, so row order and id order differ.
      routeTree.addRow(createRouteGroup("User Signal", 12, userChannels));

      // Freezes every track in routeTree after all of its rows are added. The effect rows and
      // routeTree0's mono rows are built afterwards and stay unfrozen.
      for (Row<Track> r : routeTree) {
         for (Track track : r.cells)
            track.frozen = true;
      }

      final RoutingBase effectRouting = rb;

      effectRoutes = new RowSet<>();
      Row<Track> sendRow = new Row<>("FX Snd", 17);

      // Sixteen stereo sends give 32 tracks. For i = 3 the left track uses index 6 and the right
      // uses 7, labelled FX 4 L and FX 4 R.
      for (int i = 0; i < 16; ++i)
      {
         InputChannel2 left = new InputChannel2(effectRouting, "$SEND", "", i << 1, null,false,false);
         InputChannel2 right = new InputChannel2(effectRouting, "$SEND", "", (i << 1) + 1, null,false,false);

         left.label = "FX " + (i + 1) + " L";
         right.label = "FX " + (i + 1) + " R";

         sendRow.cells.add(left);
         sendRow.cells.add(right);
      }

      effectRoutes.addRow(sendRow);

      // Monitor row id 18 follows the send row's 17 and holds A and B left and right as indices 0
      // to 3.
      Row<Track> monitorRow = new Row<>("Mon",18);

      monitorRow.cells.add(new InputChannel2(effectRouting, "$MON", "Mon A L", 0,null,false,false));
      monitorRow.cells.add(new InputChannel2(effectRouting, "$MON", "Mon A R", 1,null,false,false));
      monitorRow.cells.add(new InputChannel2(effectRouting, "$MON", "Mon B L", 2,null,false,false));
      monitorRow.cells.add(new InputChannel2(effectRouting, "$MON", "Mon B R", 3,null,false,false));

      effectRoutes.addRow(monitorRow);

      final RowSet<Track> routeSet0 = routeTree0;

      final RoutingBase mixerRouting = rb;

      // routeTree0 starts with the shared Off row and then gets one mono row per mixer bus family,
      // with ids 1 to 5 that apply only within this set.
      routeSet0.addRow(routeTree.findRow(0));

      Row<Track> r = new Row<>("Input", 1);
      r.cells.addAll(collectMonoRoutes(mixerRouting, mixerRouting.model.inputBus));
      routeSet0.addRow(r);

      r = new Row<>("Aux", 2);
      r.cells.addAll(collectMonoRoutes(mixerRouting, mixerRouting.model.auxBus));
      routeSet0.addRow(r);

      r = new Row<>("Bus", 3);
      r.cells.addAll(collectMonoRoutes(mixerRouting, mixerRouting.model.mixBus));
      routeSet0.addRow(r);

      r = new Row<>("Main", 4);
      r.cells.addAll(collectMonoRoutes(mixerRouting, mixerRouting.model.mainBus));
      routeSet0.addRow(r);

      r = new Row<>("Matrix", 5);
      r.cells.addAll(collectMonoRoutes(mixerRouting, mixerRouting.model.matrixBus));
      routeSet0.addRow(r);

      RowSet<Track> routeSet1 = routeTree1;

      // routeTree1 reuses tree rows 0 to 11, matching the 12 labels of userSelectionItemsB
      // including "OFF".
      routeSet1.addRow(routeTree.findRow(0));
      routeSet1.addRow(routeTree.findRow(1));
      routeSet1.addRow(routeTree.findRow(2));
      routeSet1.addRow(routeTree.findRow(3));
      routeSet1.addRow(routeTree.findRow(4));
      routeSet1.addRow(routeTree.findRow(5));
      routeSet1.addRow(routeTree.findRow(6));
      routeSet1.addRow(routeTree.findRow(7));
      routeSet1.addRow(routeTree.findRow(8));
      routeSet1.addRow(routeTree.findRow(9));
      routeSet1.addRow(routeTree.findRow(10));
      routeSet1.addRow(routeTree.findRow(11));

   }

   /**
    * Makes two tracks per channel, so ids run 1 and 2 for the first channel and 3 and 4 for the
    * second. Both tracks share the channel as source, and each gets its own PeakValue.
    */
   private static List collectStereoRoutes(RoutingBase rb, BusRouteConfig config)
   {
      // The capacity is count << 1 because each channel yields a left and a right track.
      List<Track> result = new ArrayList<>(config.count << 1);

      int trackId = 1;
      for (Channel channel : rb.createPresenter(config))
      {
         Track tr = new Track(trackId++);
         tr.label = channel.config.name.getValue() + " L";
         tr.source = channel;
         tr.pipeline = new PeakValue();

         result.add(tr);

         tr = new Track(trackId++);
         tr.label = channel.config.name.getValue() + " R";
         tr.source = channel;
         tr.pipeline = new PeakValue();

         result.add(tr);
      }

      return result;
   }

   /**
    * Makes one track per channel, labelled with the channel name and without a PeakValue, with ids
    * counting from 1.
    */
   private static List collectMonoRoutes(RoutingBase rb, BusRouteConfig config)
   {
      List<Track> result = new ArrayList<>(config.count);

      int trackId = 1;
      for (Channel channel : rb.createPresenter(config))
      {
         Track tr = new Track(trackId++);
         tr.label = channel.config.name.getValue();
         tr.source = channel;

         result.add(tr);
      }

      return result;
   }

   /**
    * Wraps the array as a list view, and the List overload copies its entries into the row's
    * cells.
    */
   private static Row<Track> createRouteGroup(String label, int id, Track[] tracks)
   {
      return createRouteGroup(label, id, java.util.Arrays.asList(tracks));
   }

   private static Row<Track> createRouteGroup(String label, int id, List<Track> tracks)
   {
      Row<Track> ret = new Row<>(label, id, "");
      ret.cells.addAll(tracks);
      return ret;
   }

   /**
    * Adds the InputChannel2 that each InputChannel bound under sourceKey, not the InputChannel
    * itself, so every cell added here is a Track.
    */
   private static Row<Track> createRouteGroup(String label, int id, InputChannel[] channels)
   {
      Row<Track> ret = new Row<>(label, id, "");

      for (ContainerNode channel : channels)
      {
         ret.cells.add((Track) channel.getChildOf(InputChannel.sourceKey));
      }

      return ret;
   }

   @Override
   public final void setValue(Binding track, Object value)
   {
   }

   @Override
   public final RowSet<Track> getColumns(int row)
   {
      // Every row gets the same routeTree as its columns, and the row argument is not used.
      return routeTree;
   }

   @Override
   public final RowSet<Bounds> getRows()
   {
      return null;
   }

   @Override
   public final Snapshot.Option[] getItems()
   {
      return new Snapshot.Option[] { new Snapshot.Option(0, "Input") };
   }

   @Override
   public final void applyChange(Row<Bounds> row, Bounds cell, ActionQueue actionQueue)
   {
   }

   /**
    * Sized from the "localIo" setting, so it is assigned in the constructor, before any other
    * family, rather than with an initializer.
    */
   @Persisted(mode = 2)
   public final InputChannel[] localChannels;
}

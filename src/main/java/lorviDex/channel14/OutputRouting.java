/*
 * Creates the console's output channels for each family: local, aux, AES, AES A to C, stage
 * connect, USB, card, module, oscillator and USB recorder. Each one is an OutputChannel that
 * resolves its selection against a single route set taken from Routing. After the arrays are
 * filled, buildRouteTree collects the listed families into routeTree as labelled rows, one row per
 * family with its own id.
 */
package lorviDex.channel14;

import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.consoles.RoutingBase;
import lorviDex.persist.Persisted;
import lorviDex.service2.ServiceKey;

@ServiceKey(value = "outr")
public class OutputRouting
{
   /**
    * Within this class these constants serve only as the row ids passed to createRouteGroup in
    * buildRouteTree.
    */
   public final static int LOCAL_ROUTE = 0;
   public final static int AUX_ROUTE = 1;
   public final static int AES_A_ROUTE = 2;
   public final static int AES_B_ROUTE = 3;
   public final static int AES_C_ROUTE = 4;
   public final static int STAGE_ROUTE = 5;
   public final static int USB_ROUTE = 6;
   public final static int CARD_ROUTE = 7;
   public final static int MODULE_ROUTE = 8;
   public final static int USB_REC_ROUTE = 9;
   public final static int AES_EBU_ROUTE = 10;

   /**
    * Rows of this class's own OutputChannel objects. The channels themselves look up their
    * selection in the Routing-supplied set, not in this tree.
    */
   public final RowSet<Track> routeTree;

   @Persisted(mode = 2)
   public final OutputChannel[] localOutputs = new OutputChannel[8];

   @Persisted(mode = 2)
   public final OutputChannel[] auxOutputs = new OutputChannel[8];

   @Persisted(mode = 2)
   public final OutputChannel[] aesOutputs = new OutputChannel[2];

   @Persisted(mode = 2)
   public final OutputChannel[] aesAOutputs = new OutputChannel[48];

   @Persisted(mode = 2)
   public final OutputChannel[] aesBOutputs = new OutputChannel[48];

   @Persisted(mode = 2)
   public final OutputChannel[] aesCOutputs = new OutputChannel[48];

   @Persisted(mode = 2)
   public final OutputChannel[] stageConnectOutputs = new OutputChannel[32];

   @Persisted(mode = 2)
   public final OutputChannel[] usbOutputs = new OutputChannel[48];

   @Persisted(mode = 2)
   public final OutputChannel[] cardOutputs = new OutputChannel[64];

   @Persisted(mode = 2)
   public final OutputChannel[] moduleOutputs = new OutputChannel[64];

   @Persisted(mode = 2)
   public final OutputChannel[] spareOutputs = new OutputChannel[24];

   @Persisted(mode = 2)
   public final OutputChannel[] oscOutputs = new OutputChannel[2];

   @Persisted(mode = 2)
   public final OutputChannel[] usbRecOutputs = new OutputChannel[4];

   public OutputRouting(RoutingBase config, Routing routing)
   {
      // One route set from Routing.getRoutes(true), effect rows included, is shared by every
      // OutputChannel created below. All of them therefore read their group rows from the same
      // RowSet.
      RowSet<Track> routes = routing.getRoutes(true);

      for (int i = 0; i < localOutputs.length; ++i)
      {
         // The third argument becomes the device part of the address (io.out.LCL.1 for i = 0) and
         // the fourth is the label base.
         localOutputs[i] = new OutputChannel(config, routes,"LCL", "Local", i);
      }

      for (int i = 0; i < auxOutputs.length; ++i)
      {
         auxOutputs[i] = new OutputChannel(config, routes,"AUX", "Aux", i);
      }

      for (int i = 0; i < aesOutputs.length; ++i)
      {
         aesOutputs[i] = new OutputChannel(config, routes,"AES", "", i);
      }

      for (int i = 0; i < aesAOutputs.length; ++i)
      {
         aesAOutputs[i] = new OutputChannel(config, routes,"A", "A", i);
      }

      for (int i = 0; i < aesBOutputs.length; ++i)
      {
         aesBOutputs[i] = new OutputChannel(config, routes,"B", "B", i);
      }

      for (int i = 0; i < aesCOutputs.length; ++i)
      {
         aesCOutputs[i] = new OutputChannel(config, routes,"C", "C", i);
      }

      for (int i = 0; i < stageConnectOutputs.length; ++i)
      {
         stageConnectOutputs[i] = new OutputChannel(config, routes, "SC", "SC", i);
      }

      for (int i = 0; i < usbOutputs.length; ++i)
      {
         usbOutputs[i] = new OutputChannel(config, routes,"USB", "USB", i);
      }

      for (int i = 0; i < cardOutputs.length; ++i)
      {
         cardOutputs[i] = new OutputChannel(config, routes,"CRD", "Card", i);
      }

      for (int i = 0; i < moduleOutputs.length; ++i)
      {
         moduleOutputs[i] = new OutputChannel(config, routes,"MOD", "Mod", i);
      }

      for (int i = 0; i < oscOutputs.length; ++i)
      {
         oscOutputs[i] = new OutputChannel(config, routes,"OSC", "Osc", i);
      }

      for (int i = 0; i < usbRecOutputs.length; ++i)
      {
         usbRecOutputs[i] = new OutputChannel(config, routes,"REC", "USB Rec", i);
      }

      // Runs last because createRouteGroup copies whatever array entries exist at that moment. Run
      // before the loops, it would fill the rows with nulls.
      routeTree = buildRouteTree();
   }

   /**
    * Adds rows in display order, which differs from id order. AES/EBU carries id 10 but is the
    * third row, and Stage Con carries id 5 but follows Module.
    */
   private RowSet<Track> buildRouteTree()
   {
      RowSet<Track> routes = new RowSet<>();

      routes.addRow(OutputRouting.createRouteGroup("Local", LOCAL_ROUTE, localOutputs));
      routes.addRow(OutputRouting.createRouteGroup("Aux", AUX_ROUTE, auxOutputs));
      routes.addRow(OutputRouting.createRouteGroup("AES/EBU", AES_EBU_ROUTE, aesOutputs));
      routes.addRow(OutputRouting.createRouteGroup("AES A", AES_A_ROUTE, aesAOutputs));
      routes.addRow(OutputRouting.createRouteGroup("AES B", AES_B_ROUTE, aesBOutputs));
      routes.addRow(OutputRouting.createRouteGroup("AES C", AES_C_ROUTE, aesCOutputs));
      routes.addRow(OutputRouting.createRouteGroup("USB", USB_ROUTE, usbOutputs));
      routes.addRow(OutputRouting.createRouteGroup("Card", CARD_ROUTE, cardOutputs));
      routes.addRow(OutputRouting.createRouteGroup("Module", MODULE_ROUTE, moduleOutputs));
      routes.addRow(OutputRouting.createRouteGroup("Stage Con", STAGE_ROUTE, stageConnectOutputs));
      routes.addRow(OutputRouting.createRouteGroup("USB Recorder", USB_REC_ROUTE, usbRecOutputs));

      return routes;
   }

   /**
    * Copies the channels into the row's cells in array order, so cell i holds the channel built
    * with index i.
    */
   private static Row<Track> createRouteGroup(String label, int id, OutputChannel[] channels) {

      Row<Track> ret = new Row<>(label,id,"");
      ret.cells.addAll(java.util.Arrays.asList(channels));

      return ret;
   }
}

/*
 * Defines the link options for one output bus strip. Each entry pairs a label, a boolean switch
 * stored under the strip's output link path that defaults to true, and a filter over parameter
 * paths. Section filters return false exactly for paths inside their section and true for
 * everything else. Matrix sends use SendFilter instead. The constructor fills the list in display
 * order, then hands every switch to the connection.
 */
package lorviDex.routing16;

import lorviDex.routing.BusRouteConfig;
import lorviDex.channel6.Params;
import lorviDex.data.AdapterFactory;
import lorviDex.datamodel.PathUtil;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer24.MixerDevice;
import lorviDex.paths3.RackPaths;
import lorviDex.observe.Property;
import lorviDex.linkgroups.ChannelStripBase;

public final class BusStrip extends ChannelStripBase {
   /**
    * index is the strip number ChannelLinks passes, starting at 1. buses holds the mix bus and
    * then the matrix bus, so buses[0] is the mix bus.
    */
   BusStrip(int index, MixerDevice mixer, BusRouteConfig[] buses) {
      super(index, mixer, buses);
      Dispatcher connection = ((MixerDevice)mixer).getConnection();
      AdapterFactory metering = mixer.metering;
      this.items
         .add(new ItemEntry("Hpf/Lpf", metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/Filters", true), (path, source) -> {
            // startsWith covers the whole preamp filter subtree, not a single parameter.
            if (!path.startsWith(PathUtil.join("preamp", "filter"))) {
               return true;
            } else {
               return false;
            }
         }));
      this.items.add(new ItemEntry("Dyn 1", metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/Dynamics,0", true), (path, source) -> {
         // The bus strip's first dynamics section matches "dyn." paths, where the input strip's
         // first one matches "gate.".
         if (!path.startsWith("dyn.")) {
            return true;
         } else {
            return false;
         }
      }));
      this.items.add(new ItemEntry("EQ", metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/EQ", true), (path, source) -> {
         // Paths starting with either "peq" or "geq" fall under the one EQ switch.
         if (!path.startsWith("peq") && !path.startsWith("geq")) {
            return true;
         } else {
            return false;
         }
      }));
      // The order switch filters nothing, so every path passes.
      this.items.add(new ItemEntry("EQ/Dyn Order", metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/Proc", true), (path, source) -> true));
      this.items
         .add(new ItemEntry("Insert", metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/Insert", true), (path, source) -> {
            // The trailing dot limits the match to paths below the insert key, not other keys that
            // merely begin with it.
            if (!path.startsWith(Params.InsertParams.insertX + ".")) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(new ItemEntry("Delay", metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/Delay", true), (path, source) -> {
            // Matches by the delay parameter's string form, so every path starting with it is
            // caught.
            if (!path.startsWith(Params.delay.toString())) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(new ItemEntry("Fader", metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/Fader", true), (path, source) -> {
            // equals matches only the single mix level path, unlike the prefix checks above.
            if (!path.equals(PathUtil.join(Params.mix, Params.level))) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(new ItemEntry("Mute", metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/ChannelOn", true), (path, source) -> {
            // Mute is the exact rawEnabled path under mix.
            if (!path.equals(PathUtil.join(Params.mix, Params.MeterParams.rawEnabled))) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(new ItemEntry("Mute Groups", metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/MuteAssignment", true), (path, source) -> {
            // The mute and DCA group switches each cover everything under grp with their subkey.
            if (!path.startsWith(PathUtil.join("grp", Params.mute))) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(new ItemEntry("DCA Groups", metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/DCAAssignment", true), (path, source) -> {
            if (!path.startsWith(PathUtil.join("grp", "dca"))) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(new ItemEntry("Pan/Routing", metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/PanRouting", true), (path, source) -> {
            if (!path.equals(PathUtil.join(Params.mix, Params.MeterParams.pan))) {
               return true;
            } else {
               return false;
            }
         }));
      // The two matrix master switches are kept in locals because each per-bus SendFilter below
      // receives them.
      Property<Boolean> matrixSend = metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/MatrixSend", true);
      Property<Boolean> matrixOn = metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/MatrixOn", true);
      this.items.add(new ItemEntry("Matrix Send", matrixSend, (path, source) -> true));
      this.items.add(new ItemEntry("Matrix Send On", matrixOn, (path, source) -> true));

      // Adds one item per matrix bus, labelled from 1, with the 0-based bus number in its path.
      // With 12 matrix buses the strip ends with 13 + 12 = 25 items.
      for (int bus = 0; bus < mixer.model.matrixBus.count; bus++) {
         this.items
            .add(
               new ItemEntry(
                  "Matrix " + (bus + 1),
                  metering.createBoolean(RackPaths.channelLinkOutputPath(index) + "/ToMatrix," + bus + "/On", true),
                  new SendFilter(buses[0], mixer.model.matrixBus, bus, matrixOn, matrixSend)
               )
            );
      }

      // Runs after the list is complete, so the per-bus matrix switches are included too.
      for (ItemEntry item : this.items) {
         connection.onRemoved(item.enabledParam);
      }
   }
}

/*
 * Defines the link options for one input strip. Each entry pairs a label, a boolean switch under
 * the strip's input link path that defaults to true, and a filter over parameter paths. Section
 * filters return false only for paths in their own section, using an exact match for single
 * parameters and a prefix for whole subtrees. Send entries use SendFilter against the mix or
 * matrix bus. After the list is filled in display order, every switch is passed to the connection.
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

public final class InputStrip extends ChannelStripBase {
   /**
    * ChannelLinks passes only the input bus in buses, and it becomes the source bus each
    * SendFilter receives.
    */
   InputStrip(int index, MixerDevice mixer, BusRouteConfig[] buses) {
      super(index, mixer, buses);
      Dispatcher connection = ((MixerDevice)mixer).getConnection();
      AdapterFactory metering = mixer.metering;
      this.items
         .add(new ItemEntry("Gain", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/HeadAmp/Gain", true), (path, source) -> {
            // The dot after the head-amp key limits the match to parameters below it and excludes
            // other keys that share the prefix.
            if (!path.startsWith(Params.HeadampParams.headamp.key + ".")) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(
            new ItemEntry("Input A/B", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/ChannelPatch", true), (path, source) -> {
               // An exact match, so only the source-select path under cfg is filtered.
               if (!path.equals(PathUtil.join("cfg", Params.NameParams.sourceSelect))) {
                  return true;
               } else {
                  return false;
               }
            })
         );
      this.items
         .add(new ItemEntry("Trim", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/ChannelGain", true), (path, source) -> {
            // An exact match on the trim path, so other preamp parameters, such as the filters
            // handled next, are left to their own switches.
            if (!path.equals(PathUtil.join("preamp", Params.PhaseParams.trim))) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(new ItemEntry("Hpf/Lpf", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/Filters", true), (path, source) -> {
            if (!path.startsWith(PathUtil.join("preamp", "filter"))) {
               return true;
            } else {
               return false;
            }
         }));
      // The two dynamics switches take their paths from a separate builder, with slots 0 and 1.
      // Slot 0 covers "gate." paths.
      this.items.add(new ItemEntry("Dyn 1", metering.createBoolean(RackPaths.channelLinkDynamicsPath(index, 0), true), (path, source) -> {
         if (!path.startsWith("gate.")) {
            return true;
         } else {
            return false;
         }
      }));
      this.items.add(new ItemEntry("EQ", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/EQ", true), (path, source) -> {
         // Paths starting with either "peq" or "geq" fall under the one EQ switch. With no dot,
         // any key beginning with those letters matches.
         if (!path.startsWith("peq") && !path.startsWith("geq")) {
            return true;
         } else {
            return false;
         }
      }));
      // Slot 1 covers "dyn." paths, so gate and dynamics settings link independently.
      this.items.add(new ItemEntry("Dyn 2", metering.createBoolean(RackPaths.channelLinkDynamicsPath(index, 1), true), (path, source) -> {
         if (!path.startsWith("dyn.")) {
            return true;
         } else {
            return false;
         }
      }));
      // The order switch passes every path.
      this.items.add(new ItemEntry("EQ/Dyn Order", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/Proc", true), (path, source) -> true));
      this.items.add(new ItemEntry("Insert", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/Insert", true), (path, source) -> {
         // The trailing dot keeps the match to paths under the insert key.
         if (!path.startsWith(Params.InsertParams.insertX + ".")) {
            return true;
         } else {
            return false;
         }
      }));
      this.items.add(new ItemEntry("Delay", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/Delay", true), (path, source) -> {
         // Compares against the delay key, where BusStrip uses the parameter's string form.
         if (!path.startsWith(Params.delay.key)) {
            return true;
         } else {
            return false;
         }
      }));
      this.items
         .add(new ItemEntry("Fader", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/Fader", true), (path, source) -> {
            // Fader is the exact mix level path only.
            if (!path.equals(PathUtil.join(Params.mix, Params.level))) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(new ItemEntry("Mute", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/ChannelOn", true), (path, source) -> {
            // Mute is the exact rawEnabled path under mix.
            if (!path.equals(PathUtil.join(Params.mix, Params.MeterParams.rawEnabled))) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(new ItemEntry("Mute Groups", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/MuteAssignment", true), (path, source) -> {
            // The mute and DCA group switches each cover everything under grp with their subkey.
            if (!path.startsWith(PathUtil.join("grp", Params.mute))) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(new ItemEntry("DCA Groups", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/DCAAssignment", true), (path, source) -> {
            if (!path.startsWith(PathUtil.join("grp", "dca"))) {
               return true;
            } else {
               return false;
            }
         }));
      this.items
         .add(new ItemEntry("Pan/Routing", metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/PanRouting", true), (path, source) -> {
            // Pan/Routing filters only the exact pan path.
            if (!path.equals(PathUtil.join(Params.mix, Params.MeterParams.pan))) {
               return true;
            } else {
               return false;
            }
         }));
      // The mix and matrix master switches are kept as locals so each per-bus SendFilter below
      // receives the pair. The master items themselves pass every path.
      Property<Boolean> mixSend = metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/MixSend", true);
      Property<Boolean> mixOn = metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/MixOn", true);
      this.items.add(new ItemEntry("Mix Send", mixSend, (path, source) -> true));
      this.items.add(new ItemEntry("Mix Send On", mixOn, (path, source) -> true));
      Property<Boolean> matrixSend = metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/MatrixSend", true);
      Property<Boolean> matrixOn = metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/MatrixOn", true);
      this.items.add(new ItemEntry("Matrix Send", matrixSend, (path, source) -> true));
      this.items.add(new ItemEntry("Matrix Send On", matrixOn, (path, source) -> true));

      // Adds one item per mix bus, labelled from 1, whose switch path carries the 0-based bus
      // number. Bus 0 becomes "Mix 1" at ".../ToMix,0/On".
      for (int bus = 0; bus < mixer.model.mixBus.count; bus++) {
         this.items
            .add(
               new ItemEntry(
                  "Mix " + (bus + 1),
                  metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/ToMix," + bus + "/On", true),
                  new SendFilter(buses[0], mixer.model.mixBus, bus, mixOn, mixSend)
               )
            );
      }

      // Matrix items follow the mix items. With 48 mix and 12 matrix buses, as Dm7Config sets, a
      // strip ends with 19 + 48 + 12 = 79 items.
      for (int bus = 0; bus < mixer.model.matrixBus.count; bus++) {
         this.items
            .add(
               new ItemEntry(
                  "Matrix " + (bus + 1),
                  metering.createBoolean(RackPaths.channelLinkInputPath(index) + "/ToMatrix," + bus + "/On", true),
                  new SendFilter(buses[0], mixer.model.matrixBus, bus, matrixOn, matrixSend)
               )
            );
      }

      // Runs last, so the per-bus send switches are passed to the connection too.
      for (ItemEntry item : this.items) {
         connection.onRemoved(item.enabledParam);
      }
   }
}

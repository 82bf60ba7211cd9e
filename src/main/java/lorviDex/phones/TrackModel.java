package lorviDex.phones;

import lorviDex.bus.BusGroup;
import lorviDex.bus.BusInfo;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The bus a phone track builder ({@link PhoneSettings}) builds, as the builder and its section
 * factories read it: its type and mode (100 for the phones outputs; the mode is the type unless
 * the bus sets another), its channel count, whether its channels are selected, and the bus groups
 * every strip has taps into: one for each mix and FX send bus of the console (kinds 4 and 2), in
 * the console's bus order, its first tap at the bus's first channel.
 */
public final class TrackModel {
   public final int type;
   public final int mode;
   public final int channelCount;
   public final boolean selection;
   public final List<BusGroup> busGroups = new ArrayList<>();

   public TrackModel(PhoneSettings track) {
      // The scalar fields are copied once here, so later changes to the spec do not reach this
      // model.
      BusRouteConfig bus = track.spec;
      type = bus.type;
      mode = bus.mode;
      channelCount = bus.count;
      selection = bus.selected;
      // Only mix (4) and FX send (2) buses get groups, kept in the model's bus order. Each group
      // starts at its bus's offset and spans that bus's count.
      for (BusRouteConfig target : track.context.model.getBuses()) {
         if (target.type == 4 || target.type == 2) {
            busGroups.add(new BusGroup(new BusInfo(target.type, target.offset), target.count));
         }
      }
   }

   /** The links of a track: master is the stereo link of its bus. */
   public static final class Links {
      public final Link master;

      public Links(Link master) {
         this.master = master;
      }
   }

   /** A link whose switch turns it on. */
   public static final class Link {
      public final Property<Boolean> enabled;

      public Link(Property<Boolean> enabled) {
         this.enabled = enabled;
      }
   }
}

/*
 * Creates the insert track for a channel and labels it Insert A or Insert B according to
 * useSecondSlot. For route kinds that get a localized insert label, the label's prefix plus 4097
 * names a boolean on switch, which is wired to the track through a MuteParamControl. For any other
 * kind, the track is returned without that switch.
 */
package lorviDex.compressor.ui;

import lorviDex.components.NamedComponent;
import lorviDex.bindings.MuteParamControl;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.compressor.Context;
import lorviDex.routing.BusRouteConfig;
import lorviDex.spec.InsertLabel;
import lorviDex.gq.ChannelProcessor;
import lorviDex.observe.Property;

public final class InsertEffectFactory extends TypedFactoryChannel<ThresholdTrack, ChannelProcessor> {
   /**
    * Set this before calling createInsertEffect, because it sets both the label number and the
    * track label.
    */
   public boolean useSecondSlot;

   public InsertEffectFactory(Context context) {
      super(context);
   }

   public final ThresholdTrack createInsertEffect() {
      NamedComponent label = null;
      LocalizedStrings strings = this.factory.serviceRef;
      BusRouteConfig routeConfig = this.factory.routeConfig;
      int index = this.factory.index;
      int slot = this.factory.sequence;
      int slotOffset = this.useSecondSlot ? 1 : 0;
      // Only route kinds 0 and 4 to 7 carry an insert label.
      if (routeConfig.type == 0) {
         // For kind 0 the label number is slotOffset + 1, so it is 1 or 2, and the lookup uses the
         // channel index.
         label = (InsertLabel)(new InsertLabel()).bind(strings.lookup(LocalizedStrings.buildName("Insert " + (slotOffset + 1) + ", ", "Input Channel ", index, " - Intermediate"), index));
      } else if (routeConfig.type == 4 || routeConfig.type == 5 || routeConfig.type == 6 || routeConfig.type == 7) {
         // Kinds 4 to 7 look up a mix-channel name and pass the sequence number rather than the
         // index.
         label = (InsertLabel)(new InsertLabel()).bind(strings.lookup(strings.mixChannelName("Insert, ", routeConfig, index), slot));
      }

      ThresholdTrack track;
      (track = new ThresholdTrack(this.factory)).getProperty().label = this.useSecondSlot ? "Insert B" : "Insert A";
      if (label != null) {
         // The on switch defaults to false.
         Property insertOn = this.createBoolControl(label.getPrefix() + "/" + 4097, false);
         track.setInsertEnabled(new MuteParamControl(insertOn));
      }

      return track;
   }
}

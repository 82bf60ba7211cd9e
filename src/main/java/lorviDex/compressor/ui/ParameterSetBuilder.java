/*
 * Builds the DCA and mute-group assignment switches for a channel: one boolean per DCA bus and one
 * per mute group. Each switch is named by the source's prefix and part number, defaults to false
 * and is registered with the automation observer.
 */
package lorviDex.compressor.ui;

import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.builder.NodeBuilder;
import lorviDex.compressor.Context;
import lorviDex.hf.ChannelSource;
import lorviDex.observe.Property;

public final class ParameterSetBuilder extends TypedFactoryChannel<GroupRouting, NodeBuilder<?>> {
   private final ChannelSource source;

   public ParameterSetBuilder(Context context, ChannelSource source) {
      super(context);
      this.source = source;
   }

   public final GroupRouting buildParameterArrays() {
      GroupRouting filterInfo = new GroupRouting(this.channel);
      // A DCA count of zero gives an empty array, and the mute parts then start at part 0.
      Property[] dcaTargets = new Property[this.channel.model.dcaBus.count];

      int i;
      for(i = 0; i < dcaTargets.length; ++i) {
         dcaTargets[i] = this.channel.metering.createBoolean(this.source.getPrefix() + "/" + this.source.getPart(i), false);
         this.automation.onRemoved(dcaTargets[i]);
      }

      filterInfo.setDcaTargets(dcaTargets);
      Property[] muteTargets = new Property[this.channel.muteGroups.length];

      // Mute parts are numbered after the DCA parts.
      for(i = 0; i < muteTargets.length; ++i) {
         // For example, with 8 DCA buses, mute group 0 uses part 8 and mute group 1 uses part 9.
         muteTargets[i] = this.channel.metering.createBoolean(this.source.getPrefix() + "/" + this.source.getPart(dcaTargets.length + i), false);
         this.automation.onRemoved(muteTargets[i]);
      }

      filterInfo.setMuteTargets(muteTargets);
      return filterInfo;
   }
}

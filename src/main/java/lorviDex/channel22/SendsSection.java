/*
 * Builds a channel's group assignments. It creates one off-by-default mute-group switch for each
 * entry in the channel's muteGroups array and one DCA assign switch for each DCA bus in the model.
 * Each switch is named by its index through controlNames.
 */
package lorviDex.channel22;

import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.observe.Property;
import lorviDex.strip2.ChannelStrip;

public final class SendsSection extends TypedFactoryChannel<GroupRouting, ChannelStrip> {

   public SendsSection(ChannelStrip builder) {
      super(builder);
   }

   public final GroupRouting build() {
      GroupRouting routing = new GroupRouting(this.channel);
      Property[] mutes = new Property[this.channel.muteGroups.length];

      for (int i = 0; i < mutes.length; i++) {
         mutes[i] = this.createBoolControl(this.factory.controlNames.muteAssignName(i), false);
      }

      routing.setMuteTargets(mutes);
      // A DCA count of zero yields an empty array, not null, and the same holds for an empty
      // muteGroups array.
      Property[] dcaMutes = new Property[this.channel.model.dcaBus.count];

      for (int i = 0; i < this.channel.model.dcaBus.count; i++) {
         dcaMutes[i] = this.createBoolControl(this.factory.controlNames.dcaAssignName(i), false);
      }

      routing.setDcaTargets(dcaMutes);
      return routing;
   }
}

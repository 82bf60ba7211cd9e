/*
 * Builds a channel's group routing: one boolean control per mute group and, when the model has DCA
 * buses, one per DCA bus. Each control sits at a path taken from the channel's MixingPaths.
 */
package lorviDex.channel28;

import lorviDex.channel27.ChannelNode;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.observe.Property;

public final class ChannelsBuilder extends TypedFactoryChannel<GroupRouting, ChannelNode> {
  public ChannelsBuilder(ChannelNode channelNode) {
    super(channelNode);
  }

  public final GroupRouting build() {
    GroupRouting groups = new GroupRouting(this.channel);
    int length;
    // The array length follows the channel's muteGroups; control i uses getEntryLabel(i).
    Property[] muteControls = new Property[length = this.channel.muteGroups.length];

    for (int i = 0; i < length; ++i) {
      muteControls[i] = createBoolControl(((ChannelNode) factory).channelDef.getEntryLabel(i), false);
    }

    groups.setMuteTargets(muteControls);
    int dcaCount;
    // With zero DCA buses, setDcaTargets is never called.
    if ((dcaCount = this.channel.model.dcaBus.count) > 0) {
      Property[] dcaControls = new Property[dcaCount];

      for (int dca = 0; dca < dcaCount; ++dca) {
        dcaControls[dca] = createBoolControl(((ChannelNode) factory).channelDef.getEntryName(dca), false);
      }

      groups.setDcaTargets(dcaControls);
    }

    return groups;
  }
}

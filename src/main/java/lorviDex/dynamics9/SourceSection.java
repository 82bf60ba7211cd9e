package lorviDex.dynamics9;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import lorviDex.strips.ChannelStrip;
import lorviDex.util.Pair;

/**
 * Class which creates source configuration for a channel strip.
 */
public final class SourceSection extends TypedFactoryChannel<GroupRouting, ChannelStrip> {

  /**
   * Create the builder.
   */
  public SourceSection( final ChannelStrip owner ) {
    super(owner);
  }

  public final GroupRouting createSourceControls() {

    // create the source controls
    GroupRouting result = new GroupRouting(channel);

    // create the mute targets for the assign buttons; without a path
    // the target is a fixed value
    Property<Boolean>[] mutes = new Property[channel.muteGroups.length];
    // One mute target for each source of the channel.
    for(int i=0; i<mutes.length; i++) {
      Pair<String, Boolean> muteAssignPath = factory.paths.muteAssignPath(i);
      // A null path gives a fixed value that is never stored; the null guard wraps it.
      if(muteAssignPath.first == null) {
        final Property<Boolean> value = DataAdapter.ofValue(muteAssignPath.second);
        mutes[i] = new NullGuardBinding<Boolean>(value);
      } else {
        // With a path, the second element of the pair is the default.
        mutes[i] = createBoolControl(muteAssignPath.first, muteAssignPath.second);
      }
    }
    result.setMuteTargets(mutes);

    // and return the final result
    return result;
  }
}

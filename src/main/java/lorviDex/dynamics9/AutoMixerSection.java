package lorviDex.dynamics9;

import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.observe.Property;
import lorviDex.strips.ChannelStrip;

/**
 * <p>A section which creates the automixer configuration
 * for a certain channel: on switch, group and weight.
 */
public final class AutoMixerSection extends TypedFactoryChannel<ChannelControl, ChannelStrip> {

  /**
   * Create the config section instance.
   */
  public AutoMixerSection( final ChannelStrip owner ) {
    super(owner);
  }

  /**
   * Create the automixer controls of the channel.
   */
  public final ChannelControl createAutoMixerControls() {

    // create a channel control
    ChannelControl.ChannelControlItem result = new ChannelControl.ChannelControlItem(factory.node);
    // Automixing is off by default.
    result.setEnabled(createBoolControl(factory.paths.mixingPath(0)+ "/AutoMixer/On", false));
    // The group starts at 0.
    Property<Integer> group = paramFactory.createIntWith(factory.paths.mixingPath(0)+ "/AutoMixer/Group", 0, channelInput.getParam("ammGrp"));
    automation.onRemoved(group);
    result.setLevel(group);
    // The weight starts at 0.
    Property<Float> weight = paramFactory.createFloatWith(factory.paths.mixingPath(0)+ "/AutoMixer/Weight", 0.0F, channelInput.getParam("ammW"));
    automation.onRemoved(weight);
    // Group and weight are tracked by hand; the on switch is tracked by the helper.
    result.setGain(weight);
    return result;
  }
}

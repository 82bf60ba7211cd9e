package lorviDex.automixer;

import lorviDex.bindings.MuteParamControl;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.choice.ChoiceOption;
import lorviDex.datamodel.ContainerNode;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerItem;
import lorviDex.mixerlist.MixerSource;
import lorviDex.observe.Property;
import lorviDex.effect2.EffectPlugin;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * Section which holds the automixer masters together with the
 * automixer controls of the channels.
 */
public final class AutomixerSection extends ContainerNode implements MixerSource {

  // the automixer controls of the plugin channels
  private final List<ChannelControl> channelList = new ArrayList<ChannelControl>();

  // the master channels of this section
  private final MixerItem[] channels;

  /**
   * Create the controls for the given plugin.
   */
  public AutomixerSection( final EffectPlugin plugin ) {

    // collect the automixer controls up to the first channel without one
    for(int i=0; i<plugin.model.config.channelCount; i++) {
      // Scanning stops at the first channel without automixer controls, so a later channel with
      // controls is never listed.
      ChannelControl ch = plugin.channels[i].properties.getChildOf(Params.AmmParams.ammSettings);
      if(ch != null) {
        channelList.add(ch);
      } else {
        break;
      }
    }

    // create the master channels A and B
    channels = new MixerItem[2];
    for( int i = 0; i < channels.length; i++ ) {
      // One persisted bypass flag per master, under a path keyed by the master index.
      Property<Boolean> bypass =
        plugin.metering.createBoolean(
          "Setup/Automixer/Master," + i + "/Bypass", false);
      // Tracking in the plugin's connection registers the flag alongside the other plugin settings.
      plugin.getConnection().onRemoved(bypass);
      // Index 0 is labelled "A" and index 1 "B"; the array length is fixed at two.
      channels[i] = new MasterChannel(
        this, i == 0 ? "A" : "B", new lorviDex.bindings.MuteParamControl(bypass));
    }
    addChildren(channels);
  }

  @Override
  public final List<ChannelControl> getChannels() {
    // The live list is returned, so the masters' send lists and this view share one list.
    return channelList;
  }

  @Override
  public final Property<Integer> getLevel() {
    // The section has no level control of its own.
    return null;
  }

  @Override
  public final MixerItem[] getMixers()  {
    return channels;
  }

  @Override
  public final List<ItemList<BaseSetting<?>>> getParams() {
    // A fresh empty list on every call; the section has no parameters.
    return new ArrayList<ItemList<BaseSetting<?>>>();
  }

  /**
   * A single master channel of the automixer.
   */
  public static final class MasterChannel extends ContainerNode implements MixerItem {

    // the parent of this channel
    final AutomixerSection owner;

    // bypass flag
    final Property<Boolean> bypass;

    // label
    private final String label;

    /**
     * Create the channel.
     */
    public MasterChannel( final AutomixerSection parent,
                          final String label,
                          final MuteParamControl bypass ) {
      this.owner = parent;
      this.bypass = bypass;
      this.label = label;
      // The bypass control is exposed under the enabled parameter name.
      addTypedProperty(Params.enabled, bypass);
    }

    @Override
    public final String getDisplayName() {
      return label;
    }

    @Override
    public final Property<Boolean> getActive() {
      return bypass;
    }

    @Override
    public final List<ChannelControl> getSendList() {
      // Every master sends to the same channel list of the owning section.
      return owner.channelList;
    }

    @Override
    public final List<ChoiceOption<Channel>> getSendChannels() {
      return null;
    }
  }

}

/*
 * Represents one automix mixer: an enable parameter wrapped as MuteParamControl, plus the slots
 * that AmmMixers hands it. setSlots puts those slots in a hidden "slots" child block, replacing
 * the previous block. getSendChannels builds the source choices for a slot. These are "None" with
 * value 0, then each unselected input channel with value currentIndex + 1, the same encoding
 * AmmMixer's slotCount uses.
 */
package lorviDex.amm3;

import lorviDex.bindings.MuteParamControl;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.encoder.BaseLabelTable;
import lorviDex.layout.LayoutProps;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerItem;
import lorviDex.observe.Property;
import lorviDex.choice.ChoiceOption;
import lorviDex.preamp.PreampDevice;

import java.util.ArrayList;
import java.util.List;

public final class AmmSlotGroup extends ContainerNode implements MixerItem {
    /**
     * Remains null until setSlots first runs, which AmmMixers does from its constructor.
     */
    private List<ChannelControl> mixers;
    private final int index;
    private final MuteParamControl enabled;
    private final ConsoleBase<?> owner;

    public AmmSlotGroup(PreampDevice family, BaseLabelTable labels, int index) {
        this.index = index;
        owner = family;
        Property enabledProp = family.metering.createBoolean(labels.formatTriple(5641, index, 0), false);
        family.getConnection().onRemoved(enabledProp);
        enabled = new MuteParamControl(enabledProp);
        addTypedProperty(Params.enabled, enabled);
    }

    public final void setSlots(List<ChannelControl> list) {
        // Dropping the old block first keeps repeated calls from stacking several "slots"
        // children.
        remove("slots", false);
        ContainerNode groupBlock;
        LayoutProps props = (groupBlock = new GroupBlock()).layout();
        String name = "slots";
        LayoutProps propsAlias = props;
        props.name = name;
        // The block stretches, lays out vertically and is hidden.
        propsAlias.stretch().vertical().visible(false).commit();
        for (ChannelControl channel : list) {
            groupBlock.addChild(channel, false);
        }
        addChild(groupBlock, false);
        mixers = list;
    }

    @Override
    public final String getDisplayName() {
        // Group index 0 is shown as "AMM 1".
        return new StringBuilder().append("AMM ").append(index + 1).toString();
    }

    @Override
    public final Property<Boolean> getActive() {
        return enabled;
    }

    @Override
    public final List<ChannelControl> getSendList() {
        return mixers;
    }

    @Override
    public final List<ChoiceOption<Channel>> getSendChannels() {
        List<ChoiceOption<Channel>> list = new ArrayList<>();
        list.add(ChoiceOption.of(Channel.fromName("None"), 0));
        for (Channel channel : owner.createPresenter(owner.model.inputBus)) {
            Channel channelCandidate;
            // Channels with routeInfo.selected set are left out. Channel index 0 maps to 1, which
            // AmmMixer decodes back to 0.
            if (!(channelCandidate = channel).routeInfo.selected) {
                list.add(ChoiceOption.of(channelCandidate, channelCandidate.routeInfo.currentIndex + 1));
            }
        }
        return list;
    }
}

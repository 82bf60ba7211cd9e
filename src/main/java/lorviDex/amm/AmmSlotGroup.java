/*
 * Models one AMM group as a mixer item: an enable switch bound to the mixer plus a block of
 * selectors that AmmMixer assigns through setSlots. setSlots replaces the "slots" child each time
 * the mixer count changes, and getSendList returns that same list. getSendChannels builds the
 * choices a selector can take: 0xFFFF means none, and any other value is an input channel's route
 * index.
 */
package lorviDex.amm;

import lorviDex.bindings.MuteParamControl;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.channel7.AbstractChannelHost;
import lorviDex.choice.ChoiceOption;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer9.IndexLayout;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerItem;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/** Item representing an assignment slot in AmmMixer */
public final class AmmSlotGroup extends ContainerNode implements MixerItem
{
    private final Property<Boolean> enabled;
    private List<? extends ChannelControl> slotItems = new ArrayList<>(); // source channels used for this slot
    private final ConsoleBase<?> mixer;
    private final int index;

    public AmmSlotGroup(AbstractChannelHost mixer, IndexLayout layout, int index) {
        // The switch address comes from lateStart with this group's index; AmmMixer creates groups
        // 0 to 3.
        Property<Boolean> enabledParam = mixer.metering.createBoolean(layout.getPrefix() + "/" + layout.lateStart(index), false);
        mixer.getConnection().onRemoved(enabledParam);
        // The raw switch is wrapped in MuteParamControl before being exposed as the enabled
        // property.
        enabled = new MuteParamControl(enabledParam);
        addTypedProperty(Params.enabled, enabled);
        this.mixer = mixer;
        this.index = index;
    }

    public final void setSlots(List<AmmSelector> slots) {
        // reattach slots
        remove("slots", false);
        ContainerNode slotItem = new GroupBlock();
        NodeInfo info = slotItem.getProperty();
        info.key = "slots";
        // The block is shown plain, untitled and not expandable.
        info.plain().noTitle().expandable(false).apply();
        for (AmmSelector item : slots) {
            slotItem.addChild(item, false);
        }
        addChild(slotItem, false);
        // Kept so getSendList returns the selectors shown in the block. With two mixers, each
        // split is 32, so groups 3 and 4 start at 64 and 96 and receive empty lists.
        slotItems = slots;
    }

    @Override
    public final String getDisplayName() {
        // Display numbers start at 1, so index 0 shows as "AMM 1".
        return "AMM " + (index + 1);
    }

    @Override
    public final Property<Boolean> getActive() {
        return enabled;
    }

    @Override
    public final List<ChannelControl> getSendList() {
        return (List<ChannelControl>) slotItems;
    }

    @Override
    public final List<ChoiceOption<Channel>> getSendChannels() {
        // selectable channels, starting with "None"
        List<ChoiceOption<Channel>> channels = new ArrayList<>();
        // 0xFFFF is the value AmmSelector treats as unassigned.
        channels.add(ChoiceOption.of(Channel.fromName("None"), 0xFFFF)); // unmap channel
        for (Channel channel : mixer.createPresenter(mixer.model.inputBus)) {
            // Channels whose route info is marked selected are left out of the choices.
            if (channel.routeInfo.selected) continue;
            channels.add(ChoiceOption.of(channel, channel.routeInfo.index));
        }
        return channels;
    }
}

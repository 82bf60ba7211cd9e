/*
 * Owns 48 AmmMixer slots and two AmmSlotGroup mixers, and divides the slots between the groups
 * according to the count parameter. The class listens to count and reruns updateSlots on every
 * change, so the groups' slot lists follow the current count. getMixers returns only the first
 * count groups, and getChannels returns all 48 slots. getParams exposes count and followFader as
 * the global settings.
 */
package lorviDex.amm3;

import lorviDex.datamodel.ContainerNode;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.encoder.BaseLabelTable;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.MixerItem;
import lorviDex.mixerlist.MixerSource;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.param.IntParam;
import lorviDex.preamp.PreampDevice;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;

import java.util.ArrayList;
import java.util.List;

public final class AmmMixers extends ContainerNode implements DataListener, MixerSource {

    public final Property<Integer> count;
    public final List<ChannelControl> slots;
    public final Property<Boolean> followFader;
    /**
     * Both groups exist from construction on; count only decides which of them getMixers returns
     * and how the slots are divided.
     */
    private final AmmSlotGroup[] slotGroups;
    /** The automix preset and auto mode of a console's section data (encoder.SectionWriter), kept as read. */
    public final Property<Integer> preset = lorviDex.data.DataAdapter.ofValue(0);
    public final Property<Boolean> autoMode = lorviDex.data.DataAdapter.ofValue(false);

    public AmmMixers(PreampDevice family, BaseLabelTable labels) {
        this.slots = new ArrayList<>();
        Dispatcher sink = family.getConnection();
        // Slot i uses i in its parameter keys, so the keys run from 0 to 47.
        for (int i = 0; i < 48; i++) {
            slots.add(new AmmMixer(family, labels, i));
        }
        slotGroups = new AmmSlotGroup[]{
                new AmmSlotGroup(family, labels, 0),
                new AmmSlotGroup(family, labels, 1)};
        addChildren(slotGroups);
        // The selector offers the choices 1 and 2, each mapping to its own number.
        count = new IntParam(sink, labels.key(5644), 2, 0, new AssistOption("Mixers",
                new ChoiceItem[]{new ChoiceItem("1", 1, 1),
                new ChoiceItem("2", 2, 2)}));
        sink.onRemoved(count);
        followFader = family.metering.createBoolean(labels.key(5649), false);
        sink.onRemoved(followFader);
        // Registering before the initial updateSlots call means every later change of count
        // redistributes the slots.
        count.addListener((DataListener) this);
        updateSlots(count.getValue());
    }

    // Splits the 48 slots evenly over the active groups; unused groups get an empty list
    private void updateSlots(Integer count) {
        int i = 0;
        // count 2 gives a slice of 24: group 0 gets slots 0–23 and group 1 gets 24–47. count 1
        // gives 48: group 0 gets all slots and i reaches 48. A count of 0 is treated as 1, which
        // avoids dividing by zero.
        int sliceSize = 48 / Math.max(count.intValue(), 1);
        AmmSlotGroup[] groups = slotGroups;
        for (AmmSlotGroup group : groups) {
            List list;
            if (i >= slots.size()) {
                list = new ArrayList();
            } else {
                // subList is a view over slots, so a group sees the same AmmMixer objects that
                // getChannels returns.
                list = slots.subList(i, i + sliceSize);
            }
            group.setSlots(list);
            i += sliceSize;
        }
    }

    @Override
    public final List<ChannelControl> getChannels() {
        return slots;
    }

    @Override
    public final Property<Integer> getLevel() {
        return count;
    }

    @Override
    public final MixerItem[] getMixers() {
        // The array length follows count, so count 1 yields only "AMM 1".
        MixerItem[] mixers = new MixerItem[this.count.getValue().intValue()];
        System.arraycopy(this.slotGroups, 0, mixers, 0, mixers.length);
        return mixers;
    }

    @Override
    public final List<ItemList<BaseSetting<?>>> getParams() {
        List<ItemList<BaseSetting<?>>> list = new ArrayList<>();
        ItemList<BaseSetting<?>> global = new ItemList<>("Global");
        list.add(global);
        global.add(new BaseSetting<>("AMM Mixers", count));
        global.add(new BaseSetting<>("Follow Fader", followFader));
        return list;
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        // Invoked by count's listener with the new value, which must be an Integer.
        updateSlots((Integer) newValue);
    }
}

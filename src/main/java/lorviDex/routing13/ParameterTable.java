package lorviDex.routing13;

import lorviDex.groups.ChannelGroup;
import lorviDex.mixer21.MixerModel;
import lorviDex.slots.SlotEntry;
import lorviDex.slots.SlotTable;

import java.util.ArrayList;

/**
 * Maps slot numbers to the channel groups that enable them; every processor's hasSlot checks read
 * this table.
 */
public final class ParameterTable extends SlotTable {

  public ParameterTable(MixerModel mixer) {
    ArrayList<SlotEntry> map = new ArrayList<SlotEntry>();
    // Slot 0 covers every group, including DCAs and monitors that no other entry lists.
    map.add(new SlotEntry(0, 0, new ChannelGroup[]{mixer.inputs, mixer.auxInputs, mixer.fxReturns, mixer.fxBuses, mixer.buses, mixer.matrices, mixer.subgroups, mixer.mains, mixer.monitors, mixer.dcas}));
    map.add(new SlotEntry(20, 0, new ChannelGroup[]{mixer.inputs, mixer.buses, mixer.matrices}));
    map.add(new SlotEntry(1, 0, new ChannelGroup[]{mixer.inputs, mixer.auxInputs, mixer.matrices}));
    map.add(new SlotEntry(16, 0, new ChannelGroup[]{mixer.inputs, mixer.auxInputs, mixer.fxReturns}));
    map.add(new SlotEntry(19, 0, new ChannelGroup[]{mixer.inputs, mixer.auxInputs, mixer.fxReturns, mixer.fxBuses, mixer.buses, mixer.matrices, mixer.subgroups, mixer.mains}));
    map.add(new SlotEntry(3, 0, new ChannelGroup[]{mixer.inputs, mixer.auxInputs, mixer.buses, mixer.matrices, mixer.dcas}));
    map.add(new SlotEntry(10, 0, new ChannelGroup[]{mixer.inputs, mixer.auxInputs, mixer.fxReturns, mixer.buses, mixer.matrices}));
    map.add(new SlotEntry(21, 0, new ChannelGroup[]{mixer.inputs}));
    map.add(new SlotEntry(15, 0, new ChannelGroup[]{mixer.inputs}));
    map.add(new SlotEntry(7, 0, new ChannelGroup[]{mixer.inputs}));
    map.add(new SlotEntry(4, 0, new ChannelGroup[]{mixer.inputs}));
    map.add(new SlotEntry(11, 0, new ChannelGroup[]{mixer.inputs}));
    map.add(new SlotEntry(8, 0, new ChannelGroup[]{mixer.inputs}));
    map.add(new SlotEntry(9, 0, new ChannelGroup[]{mixer.buses, mixer.matrices, mixer.subgroups, mixer.mains}));
    map.add(new SlotEntry(6, 0, (new ChannelGroup[]{mixer.inputs, mixer.auxInputs, mixer.fxReturns, mixer.fxBuses, mixer.buses, mixer.matrices, mixer.subgroups, mixer.mains}) ));
    map.add(new SlotEntry(18, 0, new ChannelGroup[]{mixer.inputs}));
    map.add(new SlotEntry(12, 0, new ChannelGroup[]{mixer.inputs}));
    // Only buses enable slot 5, which limits bus-mode setup to buses.
    map.add(new SlotEntry(5, 0, new ChannelGroup[]{mixer.buses}));
    map.add(new SlotEntry(2, 0, (new ChannelGroup[]{mixer.inputs, mixer.auxInputs, mixer.fxReturns, mixer.fxBuses, mixer.buses, mixer.matrices, mixer.subgroups, mixer.mains}) ));
    map.add(new SlotEntry(17, 0, (new ChannelGroup[]{mixer.inputs, mixer.auxInputs, mixer.buses, mixer.matrices, mixer.subgroups, mixer.mains}) ));
    map.add(new SlotEntry(13, 0, new ChannelGroup[]{mixer.buses, mixer.subgroups, mixer.mains}));
    // All entries are collected before load, so the table is filled in one call at construction.
    super.load(map, mixer);
  }

}

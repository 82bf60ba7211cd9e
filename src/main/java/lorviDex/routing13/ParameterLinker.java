/*
 * Links the mixer's graphic EQ models to channels through one slot property per EQ. The
 * constructor builds as many EQs as the model's graphic EQ count and listens to each slot
 * property. In fixed-EQ mode it presets the slots: all but the last two go to mix bus slots 0
 * upward, the second-to-last goes to main bus slot 0, and the last is left as is. Any slot change
 * then runs dataChanged, which reassigns EQs to channels.
 */
package lorviDex.routing13;

import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.choice.Choice;
import lorviDex.compressor4.GraphicEqFactory;
import lorviDex.document.EqProperties;
import lorviDex.datamodel.ParamAccess;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer21.MixerModel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.slconsole.MixerPlugin;
import lorviDex.equalizer2.GraphicEqModel;

import java.util.ArrayList;
import java.util.List;

public final class ParameterLinker implements DataListener {

  private final MixerPlugin host;
  /**
   * targets and indexValues are parallel lists: entry i of each belongs to the same EQ.
   */
  final List<GraphicEqModel> targets = new ArrayList<GraphicEqModel>();
  final List<Property<Integer>> indexValues = new ArrayList<Property<Integer>>();

  public ParameterLinker(MixerPlugin host) {

    this.host = host;
    MixerModel mixer = (MixerModel) host.model;
    for (int index = 0; index < mixer.graphicEqCount; ++index) {
      ParamAccess target = (new GraphicEqFactory(host, index)).build();
      ((List) targets).add(target);
      Property indexValue = target.getAdapter(Params.Routing.slot);
      indexValues.add((Property<Integer>) indexValue);
      indexValue.addListener(this);
    }

    if (host.isFixedEqMode() || mixer.fixedEqMode) {
      final int next = indexValues.size() - 2;
      for (int index = 0; index < next; ++index)
        bindSlot(indexValues.get(index), mixer.mixBus, index);
      bindSlot(indexValues.get(next), mixer.mainBus, 0);
    }

  }

  /**
   * Searches the property's choices for the ParamSlot with this bus and slot index and sets its
   * value, with this linker as initiator so fixed-EQ mode accepts it; if nothing matches, the
   * value stays. Every choice is cast to ParamSlot.
   */
  private void bindSlot(Property<Integer> indexValue, BusRouteConfig channel, int slot) {
    Choice[] intList = indexValue.getValueType().getAll();
    for (Choice si : intList) {
      ParamSlot item = (ParamSlot) si;
      if ((item.channel == channel) && (item.slotIndex == slot)) {
        indexValue.setValue((Integer) item.value, this);
        return;
      }
    }
  }


  // Attaches each selected graphic EQ to its channel and detaches EQs from channels no longer selected.
  @Override
  public final void dataChanged(Object value, Object initiator) {
    Integer slotIndex = (Integer) value;

    MixerModel model = (MixerModel) host.model;
    // In fixed-EQ mode only changes made by this linker are applied. Each time, every slot
    // property is re-read, not just the one that changed.
    if (!model.fixedEqMode || (initiator == this)) {
      List<Channel> slots = new ArrayList<Channel>();
      for (int index = 0; index < indexValues.size(); ++index) {
        Property<Integer> indexValue = indexValues.get(index);
        ParamSlot sm = (ParamSlot) indexValue.getValueType().find(indexValue.getValue());
        if ((sm != null) && (sm.channel != null)) {
          // Channel index is the group's first index plus the slot, e.g. offset 32 and slot 2
          // give channel 34.
          Channel slot = host.channels[sm.channel.offset + sm.slotIndex];
          slots.add(slot);

          GraphicEqModel child = targets.get(index);
          // The EQ is set only when the channel does not already hold it.
          if (slot.getEq2() != child)
            slot.setEq2(child);
        }
      }

      for (Channel slot : host.channels) {
        if ((slot.getEq2() != null) && !slots.contains(slot))
          slot.setEq2((EqProperties) null);
      }
    }
  }

  /**
   * Choice that names a bus and a slot within it; its value is passed as both the second and third
   * ChoiceItem arguments.
   */
  public static final class ParamSlot extends lorviDex.choice.ChoiceItem {

    public final BusRouteConfig channel;
    public final int slotIndex;

    public ParamSlot(String name, int value, BusRouteConfig channel, int slotIndex) {
      super(name, value, value);
      this.channel = channel;
      this.slotIndex = slotIndex;
    }

  }

}

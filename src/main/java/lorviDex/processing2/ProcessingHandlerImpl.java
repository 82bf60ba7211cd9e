/*
 * Validates and applies a preset's processing type and mixer mode. validateProcessing reads
 * processingType from the data and keeps it in a field that applyProcessing later passes to the
 * processor. Validation must therefore run first; otherwise the field's initial 0 is used.
 */
package lorviDex.processing2;

import lorviDex.channel6.Params;
import lorviDex.choice.ChoiceItem;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.control.Controllable;
import lorviDex.dsp.DspBlock;
import lorviDex.observe.Property;

public class ProcessingHandlerImpl implements ProcessingHandler {

  private final DspBlock processor;

  private int processingType;

  private final Controllable mixerTarget;

  public ProcessingHandlerImpl(DspBlock processor, Controllable target) {
    this.processor = processor;
    mixerTarget = target;
  }

  @Override
  public final boolean isActive() {
    if (processor != null)
      return true;
    else
      return false;
  }

  @Override
  public final void validateProcessing(int sourceId, int targetId, DevsonObject data) throws DevsonException {
    processingType = data.getInt("processingType", -1);
    if (processingType == -1)
      throw new DevsonException("Processing type missing");
    // An unsupported type is tolerated only when the source and target ids match. For example, an
    // unsupported type 3 with ids 5 and 5 passes, but with ids 5 and 7 it throws.
    if (!processor.isSupported(processingType) && sourceId != targetId)
      throw new DevsonException("Processing type not compatible with mixer");
  }

  @Override
  public void applyProcessing(boolean skip, ConsoleBase<?> console, int presetMixerId, DevsonObject data, DevsonObject meta) {
    if (skip)
      return;
    // The slot is set before any of the checks below, so it changes even when the mode is left
    // alone.
    processor.setSlot(processingType);
    int mixerId = presetMixerId;
    AbstractMixer[] consolemodels;
    int count;
    int index;
    // index doubles as the "model known to this brand" flag after the block
    found: {
      for (consolemodels = console.getContext().mixer.getBrand().models, count = consolemodels.length, index = 0; index < count; index++) {
        AbstractMixer mod = consolemodels[index];
        if (mod.getId() == mixerId) {
          index = 1;
          break found;
        }
      }
      index = 0;
    }
    if (index == 0)
      return;
    if (mixerTarget == null)
      return;
    Property<Integer> property;
    if ((property = mixerTarget.getMode()) == null)
      return;
    // A missing model reads as Integer.MIN_VALUE, which matches no item unless an item has that
    // value; with no match, the mode stays as it is.
    int model = data.getInt(Params.model.key, Integer.MIN_VALUE);
    ChoiceItem choiceitem;
    ChoiceItem[] choiceitems;
    int itemCount;
    int itemIndex;
    for (choiceitems = property.getValueType().getItems(), itemCount = choiceitems.length, itemIndex = 0; itemIndex < itemCount; itemIndex++) {
      choiceitem = choiceitems[itemIndex];
      if (choiceitem.value == model) {
        property.setValue(choiceitem.value, this);
        break;
      }
    }
  }
}

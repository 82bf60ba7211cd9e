package lorviDex.cue3;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.effect2.EffectPlugin;
import lorviDex.observe.Property;
import lorviDex.service2.ServiceKey;

@ServiceKey("con")
public final class CueSetup {
  public final Property<Integer> mode;

  public CueSetup(EffectPlugin effect) {
    mode = effect.metering.createIntFrom("Setup/Cue/Mode", 0,
        () -> new AssistOption("Cue",
            new ChoiceItem[]{new ChoiceItem("Additive", 0, 0), new ChoiceItem("Exclusive", 1, 1)}));
    // The mode property is registered with the dispatcher right after creation, before any
    // listener is attached.
    effect.getConnection().onRemoved(mode);
    // mode 1 is "Exclusive": the console's exclusive solo group then keeps one cue at a time
    mode.addListener((value, source) -> effect.settingsHelper.setAttached(value.intValue() == 1));
  }
}

package lorviDex.params5;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;

/**
 * Phase of a channel: normal (0) or inverted (1).
 */
public final class PhaseParam extends AssistOption {

  public PhaseParam() {
    // Entry order sets the list order: Normal first, then Inverted.
    super("Phase", new ChoiceItem[]{
            new ChoiceItem("Normal", 0, 0),
            new ChoiceItem("Inverted", 1, 1)
    });
  }
}

package lorviDex.params5;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.items.ItemFactory;

/**
 * Mode (type) of a channel's low cut. Nothing gives this console's list, so it takes the low cut
 * types that the console's keyed "pLc" entry lists: ItemFactory ids 7 to 10 as values 0 to 3.
 */
public final class LowcutModeParam extends AssistOption {

  public LowcutModeParam() {
    // Values follow the id order, so each value is its id minus 7.
    super("Type", new ChoiceItem[]{
            ItemFactory.create(7, 0),
            ItemFactory.create(8, 1),
            ItemFactory.create(9, 2),
            ItemFactory.create(10, 3)
    });
  }
}

/*
 * Lists the EQ model choices for a channel, and appends 12-PEQ only when converterRef is set.
 */
package lorviDex.compressor.ui;

import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.channel5.Channel;
import lorviDex.controls2.ModelMode;

import java.util.ArrayList;

public final class ModelSelector extends ModelMode {
   public ModelSelector(Channel channel) {
      super(channel);
   }

   @Override
   public final Choices getConverter() {
      boolean hasPeqModel = this.converterRef != null;
      ArrayList items = new ArrayList();
      // Const. Q and Prop. Q swap their last numbers (1 and 0) relative to their positions, unlike
      // the other entries.
      items.add(new ChoiceItem("Const. Q", 0, 1));
      items.add(new ChoiceItem("Prop. Q", 1, 0));
      items.add(new ChoiceItem("Digi", 2, 2));
      items.add(new ChoiceItem("Hybrid", 3, 3));
      if (hasPeqModel) {
         items.add(new ChoiceItem("12-PEQ", 4, 4));
      }

      return new AssistOption("Model", (ChoiceItem[])items.toArray(new ChoiceItem[0]));
   }
}

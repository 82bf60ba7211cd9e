/*
 * Sets up an RTA handle tied to a routing console. The constructor builds a 100-entry band level
 * array, an RtaMeter registered with the console's dispatcher, and a SoloBinding that mirrors the
 * meter's enabled state. getConverter lists the selectable sources with consecutive numbers: every
 * non-stereo channel by name, then Monitor, Talkback and 24 GEQ entries.
 */
package lorviDex.monitor2;

import lorviDex.analyzer.RtaHandle;
import lorviDex.channel5.Channel;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.RoutingMixerApp;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.change.ChangeListener;
import lorviDex.data.DataAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutingSourceBase extends RtaHandle implements ChangeListener {
   private final ConsoleBase<?> input;

   public RoutingSourceBase(RoutingMixerApp console) {
      this.input = console;
      Dispatcher engine = console.getConnection();
      float[] gains = new float[100];
      this.bandLevels = DataAdapter.ofValue(gains);
      RtaMeter node = new RtaMeter(engine, this);
      addMeter(node);
      engine.register(node);
      this.active = new SoloBinding(node);
      // Every band starts at -100 before any measurement arrives.
      Arrays.fill(gains, -100);
   }

   @Override
   public final void onValueChanged(int index, ConsoleBase<?> console) {
      // Stores the chosen source index, with this as the source of the change.
      this.selection.setValue(Integer.valueOf(index), this);
   }

   @Override
   public Choices getConverter() {
      int index = 0;
      int value = 0;
      List<ChoiceItem> entr = new ArrayList<>();
      for(Channel c : this.input.channels) {
         // Stereo channels are skipped, so numbering counts only mono channels; with 16 mono
         // channels, Monitor is 16, Talkback 17 and "GEQ 1 A" 18.
         if(!c.isStereo()) {
            entr.add(new ChoiceItem(c.config.name.resolveValue(), index++, value++));
         }
      }
      // index and value advance together, so each item's index equals its value.
      entr.add(new ChoiceItem("Monitor", index++, value++));
      entr.add(new ChoiceItem("Talkback", index++, value++));
      for(int i = 1; i <= 8; i++) {
         entr.add(new ChoiceItem("GEQ "+i+" A", index++, value++));
         entr.add(new ChoiceItem("GEQ "+i+" B", index++, value++));
      }
      for(int i = 1; i <= 8; i++) {
         entr.add(new ChoiceItem("GEQ "+i+" St", index++, value++));
      }
      return new AssistOption("Source", entr.toArray(new ChoiceItem[0]));
   }
}

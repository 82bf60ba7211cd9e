/*
 * Watches the bypass property of routed channels in one column and sends one message over the
 * module connection when a bypass changes with a non-null origin. The constructor walks the column
 * once to subscribe itself. Each change walks it again with a fresh PhoneCountStep, which writes
 * one bit per visited channel from its bypass value. The message text joins channel, the resulting
 * total and two zeros with slashes, for example "3/5/0/0" for channel 3 and total 5. Channels
 * without a route are skipped in both walks.
 */
package lorviDex.phones;

import lorviDex.channel5.Channel;
import lorviDex.data.EmptyAdapter;
import lorviDex.console6.EffectsModule;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.routing.BusRouteConfig;
import lorviDex.util.Actions.ValueAction;
import lorviDex.util.BitUtils;

import java.util.List;

public final class PhoneCounter implements DataListener {
   private final BusRouteConfig column;
   private final int channel;
   private final int step;
   private final ConsoleBase<?> phones;

   public PhoneCounter(EffectsModule phones, BusRouteConfig column, int channel, int step) {
      this.phones = phones;
      this.column = column;
      this.channel = channel;
      this.step = step;

      forEachEntry(entry -> entry.route.bypass.addListener(this));
   }

   private void forEachEntry(ValueAction<Channel> action) {
      List<Channel> channels = phones.createPresenter(column);
      // Only every second channel of the column is visited
      for (int i = 0; i < channels.size(); i += 2) {
         Channel channel;
         if ((channel = channels.get(i)).route != null) {
            action.exec(channel);
         }
      }
   }

   @Override
   public final void dataChanged(Object newValue, Object origin) {
      // A change with a null origin sends nothing.
      if (origin != null) {
         PhoneCountStep countStep;
         forEachEntry(countStep = new PhoneCountStep());
         phones.getConnection().send(EmptyAdapter.named(channel + "/" + countStep.total + "/0/0"));
      }
   }

   // Packs the listener state of each visited channel into consecutive bits starting at step
   final class PhoneCountStep implements ValueAction<Channel> {
      int total;
      int offset;

      PhoneCountStep() {
         this.total = 0;
         this.offset = step;
      }

      @Override
      public final void exec(Channel object) {
         total = BitUtils.setBit(
            total,
            offset,
            object.route.bypass.getValue()
         );

         // Bit positions follow visit order, not channel index, so skipped channels leave no gap.
         offset++;
      }
   }

}

/*
 * Recomputes mute group and DCA states from channel links whenever any watched data changes. For
 * each mute group it gathers the channels whose link marks that group and sets the group's active
 * flag from noneEnabled. For each DCA it does the same with DCA targets and sets that DCA
 * channel's onParam to the opposite. Both writes pass a null origin.
 */
package lorviDex.phones;

import lorviDex.channel5.Channel;
import lorviDex.console6.EffectsModule;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.util.Functions;

import java.util.ArrayList;
import java.util.List;

public final class PhoneEnabledListener implements DataListener {
   public final ConsoleBase<?> phones;

   public PhoneEnabledListener(EffectsModule phones) {
      this.phones = phones;
   }

   @Override
   public final void dataChanged(Object newValue, Object origin) {
      for (int i1 = 0; i1 < phones.muteGroups.length; i1++) {
         int i = i1;
         List<Channel> entries = this.collectActive(i, channel -> channel.link.muteTargets);
         phones.muteGroups[i].active.setValue(noneEnabled(entries), null);
      }

      for (int i1 = 0; i1 < phones.model.dcaBus.count; i1++) {
         int i = i1;
         List<Channel> entries = this.collectActive(i, channel -> channel.link.dcaTargets);
         // DCA channels start at dcaBus.offset in phones.channels, so DCA i is channels[offset +
         // i]; with no linked channels it is switched on.
         phones.channels[phones.model.dcaBus.offset + i].mixer.onParam.setValue(!noneEnabled(entries), null);
      }
   }

   private List<Channel> collectActive(
      int index, Functions.Function2<Property<Boolean>[], Channel> selector) {
      List<Channel> result = new ArrayList<>();

      for (Channel channel : phones.channels) {
         // Each linked channel's target array needs an entry for every group index, or this
         // throws.
         if (channel.link != null && selector.get(channel)[index].getValue()) {
            result.add(channel);
         }
      }

      return result;
   }

   // True only if the list is non-empty and no channel in it is muted
   private static boolean noneEnabled(List<Channel> entries) {
      if (entries.isEmpty()) {
         return false;
      }

      for (Channel channel : entries) {
         if (channel.mixer.onParam.getValue()) {
            return false;
         }
      }

      return true;
   }

}

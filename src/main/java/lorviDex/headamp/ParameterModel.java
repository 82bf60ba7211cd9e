/*
 * Resolves which head-amp settings entry a strip shows, either from a fixed block and index or,
 * for block 106496, by following a source selector. The host's routes hold (block id, count) pairs
 * and its strips hold the entries in that same order. An entry's position is the sum of the counts
 * before its block plus its index. The selector is listened to only while this model has
 * listeners, and a change of selection marks the slot stale through isSameSlot.
 */
package lorviDex.headamp;

import lorviDex.channel5.Channel;
import lorviDex.inputs2.InputSelectorModel;
import lorviDex.mixer12.StripBase;
import lorviDex.mixer24.MixerDevice;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.patching.SourceSelector;
import lorviDex.holder.SourceBinding;
import lorviDex.util.Pair;

public final class ParameterModel extends StripBase {
   private final InputSelectorModel table;
   private Property<Integer> selector;
   private final ValueListener valueListener = new ValueListener();
   /**
    * Holds the selector value seen at the last resolve, or -1 when the slot is a fixed block.
    */
   private int cachedIndex = -1;

   public ParameterModel(Channel channel, MixerDevice device, InputSelectorModel table, @SourceBinding.Marker int index) {
      super(device, channel, index);
      this.table = table;
   }

   @Override
   public final void onFirstListener() {
      super.onFirstListener();
      // Subscribes to a selector that resolveSlot picked while nobody was listening. onNoListeners
      // clears the selector, so nothing is re-added until the next resolve.
      if (this.selector != null) {
         this.selector.addListener(this.valueListener);
      }

   }

   @Override
   public final void onNoListeners() {
      super.onNoListeners();
      // Clearing the selector also makes isSameSlot report block 106496 as changed until it is
      // resolved again.
      this.unsubscribe();
   }

   @Override
   public final PreampSettings resolveSlot(int blockId, int index) {
      // Block 106496 follows the selected source instead of a fixed slot
      if (blockId == 106496) {
         // Drops the previous selector before switching, so no listener stays on an old handle.
         this.unsubscribe();
         this.selector = this.table.sourceHandles.get(index);
         // Subscribes only while someone listens; onFirstListener covers listeners that arrive
         // later.
         if (this.listenerCount() > 0) {
            this.selector.addListener(this.valueListener);
         }

         // The cached value lets isSameSlot detect a later change of selection.
         this.cachedIndex = this.selector.getValue();
         Pair columns = SourceSelector.channelCodec.mapIndex(this.selector.getValue());
         // A mapped first value of 0 yields empty settings.
         if ((Integer) columns.first == 0) {
            return new PreampSettings();
         } else {
            // Example: a first value of 4456464 + 48 gives 48 / 16 = 3, so block 106499 is
            // searched and the second value picks the entry inside it.
            int selectedChannel = ((Integer) columns.first - 4456464) / 16;
            int selectedColumns = (Integer) columns.second;
            int altOffset = 0;

            // Uses the same offset walk as the fixed-block branch; if no block has the computed
            // id, empty settings are returned.
            for (lorviDex.holder.Pair block : this.host.routes) {
               if (block.first != selectedChannel + 106496) {
                  altOffset += block.second;
               } else {
                  return this.host.strips.get(altOffset + selectedColumns);
               }
            }

            return new PreampSettings();
         }
      } else {
         // Fixed blocks follow no selector, so the cache and the subscription are cleared.
         this.cachedIndex = -1;
         this.unsubscribe();
         int offset = 0;

         // Example: with routes (81936, 32), (106496, 128), (106497, 128), blockId 106497 and
         // index 5 give offset 160 and strip entry 165. An index of 128 or more gives empty
         // settings.
         for (lorviDex.holder.Pair block : this.host.routes) {
            if (block.first != blockId) {
               offset += block.second;
            } else {
               return index >= block.second ? new PreampSettings() : this.host.strips.get(offset + index);
            }
         }

         return new PreampSettings();
      }
   }

   @Override
   public final boolean isSameSlot(int offset, int altOffset) {
      if (!super.isSameSlot(offset, altOffset)) {
         return false;
      } else if (offset == 106496) {
         if (this.selector == null) {
            return false;
         } else {
            return this.cachedIndex == this.selector.getValue();
         }
      } else {
         return true;
      }
   }

   private void unsubscribe() {
      if (this.selector != null) {
         this.selector.removeListener(this.valueListener);
         this.selector = null;
      }

   }

   /**
    * Turns any selector change into a change notice on this model's index parameter, which prompts
    * listeners to resolve the slot again.
    */
   final class ValueListener implements DataListener {
      @Override
      public final void dataChanged(Object value, Object origin) {
         Integer selected = (Integer)value;
         ParameterModel.this.dataChanged(ParameterModel.this.indexParam, this);
      }
   }
}

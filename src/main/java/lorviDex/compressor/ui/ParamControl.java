package lorviDex.compressor.ui;

import lorviDex.address.OffsetAddressMap;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.choice.Choices;
import lorviDex.gq.ChannelProcessor;
import lorviDex.host.ProcessorHost;
import lorviDex.info.DelayInfo;

/**
 * Builds the delay of a channel from its delay processors: the on switch and the time of the first
 * processor (keys 10 and 11 below its path, numbered as channels2.ProcessorAddresses numbers its
 * keys), the time in
 * the given range. Where the delays are one object with an address range per channel
 * ({@link OffsetAddressMap}), the on switch is at the range's start address and the time at its end
 * address, on as before time. Without either the channel has no delay (null), as NodeBuilder and
 * the delay row take it.
 */
public final class ParamControl extends TypedFactoryChannel<DelayControls, ChannelProcessor> {
   private final DelayInfo delays;
   private final Choices range;

   public ParamControl(ChannelProcessor channel, DelayInfo delays, Choices range) {
      super(channel);
      this.delays = delays;
      this.range = range;
   }

   public final DelayControls buildLayout() {
      DelayControls controls = new DelayControls();
      // The address-range form is checked first, so a range object is never read through its
      // processor list.
      if (delays instanceof OffsetAddressMap) {
         OffsetAddressMap range = (OffsetAddressMap) delays;
         // On switch at the range's start address and time at its end address; the time uses the
         // range given to the constructor, not the local range.
         controls.setEnabled(createBoolControl(range.child(range.startAddress()), false));
         controls.setTime(createFloatControl(range.child(range.endAddress()), this.range));
         return controls;
      }
      // No delay object or no processors means the channel has no delay, and callers take null as
      // that.
      if (delays == null || delays.getProcessors().isEmpty()) {
         return null;
      }
      // Only the first processor is read; any further processors are ignored.
      ProcessorHost processor = delays.getProcessors().get(0);
      String prefix = processor.objectId() + "/";
      // Keys 10 and 11 under the processor's path, e.g. id "d1" gives "d1/10" for on and "d1/11"
      // for time.
      controls.setEnabled(createBoolControl(prefix + "10", false));
      controls.setTime(createFloatControl(prefix + "11", range));
      return controls;
   }
}

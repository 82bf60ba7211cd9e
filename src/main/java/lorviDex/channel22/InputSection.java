/*
 * Builds a channel's delay controls: an enable switch that defaults to off and a time value ranged
 * by channelInput.delayRange, both named through the strip's controlNames helpers.
 */
package lorviDex.channel22;

import lorviDex.channel6.DelayControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.strip2.ChannelStrip;

public final class InputSection extends TypedFactoryChannel<DelayControls, ChannelStrip> {

   public InputSection(ChannelStrip builder) {
      super(builder);
   }

   public final DelayControls build() {
      DelayControls controls = new DelayControls();
      controls.setEnabled(this.createBoolControl(this.factory.controlNames.delayEnableName(), false));
      controls.setTime(this.createFloatControl(this.factory.controlNames.delayTimeName(), channelInput.delayRange));
      return controls;
   }
}

/*
 * Builds a channel's preamp controls. A polarity switch is added only when the strip has slot 13,
 * while a trim level and a phantom power switch are always present.
 */
package lorviDex.channel22;

import lorviDex.channel6.DefaultSlot;
import lorviDex.channel6.Params;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.observe.Property;
import lorviDex.strip2.ChannelStrip;

public final class PhaseSection extends TypedFactoryChannel<DefaultSlot, ChannelStrip> {

   public PhaseSection(ChannelStrip builder) {
      super(builder);
   }

   public final DefaultSlot build() {
      DefaultSlot params = new DefaultSlot();
      if (this.factory.hasSlot(13)) {
         Property polarity = this.createBoolControl(this.factory.controlNames.channelName() + ".Control.0.Phase", false);
         params.setInvert(polarity);
      }

      Property trim = this.createFloatControl(this.factory.controlNames.channelName() + ".Control.0.Trim", channelInput.trim);
      params.setTrim(trim);
      Property phantom = this.createBoolControl(this.factory.controlNames.channelName() + ".Control.0.Phantom", false);
      // Phantom gets no dedicated setter and is stored under the Params.phantomPower key.
      params.addTypedProperty(Params.phantomPower, phantom);
      return params;
   }
}

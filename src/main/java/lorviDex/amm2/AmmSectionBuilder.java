/*
 * Builds the AMM control for one phone track: a hidden parameter labelled "AMM" at order 23, with
 * a GatedValue curve whose range is the identity mapping. It adds a boolean enabled control and a
 * float gain control, both addressed from the port's base index. build ties the gate to the
 * enabled control before setting the starting value, then returns the item for PhoneSettings to
 * bind.
 */
package lorviDex.amm2;

import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.params.Param;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.model2.GatedValue;
import lorviDex.observe.Property;
import lorviDex.phones.PhoneSettings;

public final class AmmSectionBuilder extends TypedFactoryChannel<ChannelControl, PhoneSettings> {

   public AmmSectionBuilder(PhoneSettings owner) {
      super(owner);
   }

   public final ChannelControl build() {
      ChannelControl.ChannelControlItem channelControlItem = new ChannelControl.ChannelControlItem(factory.node);

      GatedValue value = new GatedValue();
      channelControlItem.curve = value;
      value.range = aFloat -> aFloat;
      Param closure = channelControlItem.getProperty();
      closure.label = "AMM";
      closure.order = 23;
      closure.setVisible(false);

      Property<Boolean> enabled
         = createBoolControl(factory.port.formatPair(0x2A0E, factory.port.baseIndex()), true);
      channelControlItem.setEnabled(enabled);

      Property<Float> gain = createFloatControl(
         factory.port.formatPair(0x2A0F, factory.port.baseIndex()), channelInput.getParam("ammWeight")
      );
      channelControlItem.setGain(gain);

      // Gated at -120 while disabled, starting value -10
      value.bind(enabled, -120F);
      value.setValue(-10F);

      return channelControlItem;
   }

}

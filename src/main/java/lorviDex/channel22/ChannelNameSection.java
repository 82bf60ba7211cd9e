/*
 * Builds the naming and input-routing controls for one channel strip. It creates a string name
 * property tied to the label given at construction and a fixed colour number. Only when the strip
 * has slot 14 does it also create an integer source selector. Each property is named from the
 * channel name plus a ".Control.0." suffix and ends up on the returned InputRouting.
 */
package lorviDex.channel22;

import lorviDex.channel6.InputRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.routing.ValueCurve;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.blocks.BlockFactory;
import lorviDex.observe.Property;
import lorviDex.strip2.ChannelStrip;

public final class ChannelNameSection extends TypedFactoryChannel<InputRouting, ChannelStrip> {

   private final String label;

   public ChannelNameSection(ChannelStrip builder, String label) {
      super(builder);
      this.label = label;
   }

   public final InputRouting build() {
      InputRouting routing = new InputRouting();
      // The local label shadows the field: this one is the 16-block string property registered
      // with automation below, while this.label is the constructor's text that the adapter pairs
      // with it.
      Property label = this.paramFactory.createString(this.factory.controlNames.channelName() + ".Control.0.Name", "", new BlockFactory(16));
      this.automation.register(label);
      routing.setPropertyValue(new DelegatingAdapter<>(label, this.label));
      routing.setColor(DataAdapter.createNumber(null, null, Integer.valueOf(7), null, channelInput.colorParam()));
      if (this.factory.hasSlot(14)) {
         Property src = this.paramFactory
            .createIntWith(
               this.factory.controlNames.channelName() + ".Control.0.Source", 0, new ValueCurve.ValueCurveSource(this.channel, this.factory.node, 0)
            );
         routing.setSource(src, (Property)null);
         this.automation.register(src);
      }

      return routing;
   }
}

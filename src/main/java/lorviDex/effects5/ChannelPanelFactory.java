/*
 * Builds ChannelPanel instances with 100 slots for the strip's console, then creates and registers
 * the two int properties the panel exposes as its count (root path) and current index (alt path),
 * each starting at 0.
 */
package lorviDex.effects5;

import lorviDex.channel6.TypedStrip;
import lorviDex.encoder.PathResolver;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.console6.EffectsModule;
import lorviDex.observe.Property;
import lorviDex.reader.DeviceText;

public final class ChannelPanelFactory extends TypedStrip<ChannelPanel, ConsoleBase<?>> {
   private final PathResolver paramIds;
   private final int slotCount;

   public ChannelPanelFactory(EffectsModule module, DeviceText paths) {
      super(module);
      this.paramIds = paths;
      this.slotCount = 100;
   }

   public final ChannelPanel create() {
      ChannelPanel panel = new ChannelPanel(this.channel, this.slotCount);
      // These two properties use the resolver given to the factory, while the panel resolves its
      // other paths through the host's timer.
      Property param = this.channel.metering.createInt(this.paramIds.getRootPath(), 0);
      panel.secondaryParam = param;
      this.channel.getConnection().register(param);
      param = this.channel.metering.createInt(this.paramIds.getAltPath(), 0);
      panel.primaryParam = param;
      this.channel.getConnection().register(param);
      return panel;
   }
}

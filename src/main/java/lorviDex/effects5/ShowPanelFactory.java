/*
 * Builds ShowPanel instances for a preamp device. It then creates the count property at the root
 * path and the current-index property at the alt path through the device's metering, each starting
 * at 0 and registered on its connection.
 */
package lorviDex.effects5;

import lorviDex.channel6.TypedStrip;
import lorviDex.encoder.BaseLabelTable;
import lorviDex.encoder.PathResolver;
import lorviDex.observe.Property;
import lorviDex.preamp.PreampDevice;

public final class ShowPanelFactory extends TypedStrip<ChannelPanel, PreampDevice> {
   private final PathResolver paramIds;

   public ShowPanelFactory(PreampDevice device, BaseLabelTable labels) {
      super(device);
      this.paramIds = labels;
   }

   public final ChannelPanel create() {
      ShowPanel panel = new ShowPanel(this.channel);
      Property param = this.channel.metering.createInt(this.paramIds.getRootPath(), 0);
      panel.secondaryParam = param;
      this.channel.getConnection().register(param);
      param = this.channel.metering.createInt(this.paramIds.getAltPath(), 0);
      panel.primaryParam = param;
      this.channel.getConnection().register(param);
      return panel;
   }
}

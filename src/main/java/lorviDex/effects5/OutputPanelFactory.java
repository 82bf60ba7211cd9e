/*
 * Builds OutputPanel instances for a preamp device. Each panel gets its count at the root path and
 * its current index at the alt path, both IntParams on the strip's automation registered on the
 * device's connection.
 */
package lorviDex.effects5;

import lorviDex.channel6.TypedStrip;
import lorviDex.encoder.BaseLabelTable;
import lorviDex.encoder.PathResolver;
import lorviDex.param.IntParam;
import lorviDex.preamp.PreampDevice;

public final class OutputPanelFactory extends TypedStrip<ChannelPanel, PreampDevice> {
   private final PathResolver paramIds;

   public OutputPanelFactory(PreampDevice device, BaseLabelTable labels) {
      super(device);
      this.paramIds = labels;
   }

   public final ChannelPanel create() {
      OutputPanel panel = new OutputPanel(this.channel);
      IntParam param = new IntParam(this.automation, this.paramIds.getRootPath(), 0, 0);
      panel.secondaryParam = param;
      this.channel.getConnection().register(param);
      param = new IntParam(this.automation, this.paramIds.getAltPath(), 0, 0);
      panel.primaryParam = param;
      this.channel.getConnection().register(param);
      return panel;
   }
}

/*
 * Variant of SixteenChannelMixer for an Xr16NewApMixer console. It supplies a SixteenInputSources
 * strip and routes sends through ChannelBusSourceControl; loading, sections, preamps and routing
 * are inherited.
 */
package lorviDex.mixer18;

import lorviDex.binding7.TableModel;
import lorviDex.channel5.Channel;
import lorviDex.xairsource.ChannelBusSourceControl;
import lorviDex.xair.Xr16NewApMixer;
import lorviDex.holder.SourceBinding;
import lorviDex.inputs3.SixteenInputSources;

public final class SixteenChannelAltMixer extends SixteenChannelMixer {
  public SixteenChannelAltMixer(Xr16NewApMixer console) {
    super(console);
  }

  @Override protected final TableModel createStrip() {
    return new SixteenInputSources();
  }

  @Override public final SourceBinding createSendTarget(Channel channel, int ch) {
    return new ChannelBusSourceControl(this, channel, ch);
  }
}

/*
 * Variant of TwelveChannelMixer for an Xr12NewApMixer console. It supplies a TwelveInputSources
 * strip and routes sends through ChannelBusSourceControl; loading, sections, preamps and routing
 * are inherited.
 */
package lorviDex.mixer18;

import lorviDex.binding7.TableModel;
import lorviDex.channel5.Channel;
import lorviDex.xairsource.ChannelBusSourceControl;
import lorviDex.xair.Xr12NewApMixer;
import lorviDex.holder.SourceBinding;
import lorviDex.inputs3.TwelveInputSources;

public final class TwelveChannelAltMixer extends TwelveChannelMixer {
  public TwelveChannelAltMixer(Xr12NewApMixer console) {
    super(console);
  }

  @Override protected final TableModel createStrip() {
    return new TwelveInputSources();
  }

  @Override public final SourceBinding createSendTarget(Channel channel, int ch) {
    return new ChannelBusSourceControl(this, channel, ch);
  }
}

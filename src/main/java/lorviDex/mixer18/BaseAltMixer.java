/*
 * Variant of BaseMixer for an Xr18NewApMixer console. It keeps all inherited setup but supplies an
 * AuxInputSource strip and wires channel sends through ChannelBusSourceControl instead of
 * ChannelSourceControl.
 */
package lorviDex.mixer18;

import lorviDex.binding7.TableModel;
import lorviDex.channel5.Channel;
import lorviDex.xairsource.ChannelBusSourceControl;
import lorviDex.xair.Xr18NewApMixer;
import lorviDex.holder.SourceBinding;
import lorviDex.inputs3.AuxInputSource;

public final class BaseAltMixer extends BaseMixer {

  public BaseAltMixer(Xr18NewApMixer console) {
    super(console);
  }

  @Override protected final TableModel createStrip() {
    return new AuxInputSource();
  }

  @Override public final SourceBinding createSendTarget(Channel channel, int ch) {
    return new ChannelBusSourceControl(this, channel, ch);
  }
}

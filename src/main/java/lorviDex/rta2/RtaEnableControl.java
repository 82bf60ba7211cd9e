/*
 * Sets a channel's mode switch from the inherited evaluate check, writing 2 when it holds and 0
 * otherwise, with this control as the change origin.
 */
package lorviDex.rta2;

import lorviDex.channel5.Channel;
import lorviDex.mixer14.ParamBinder;
import lorviDex.params.ModeSwitch;
import lorviDex.consoles.RoutingBase;

public final class RtaEnableControl extends ParamBinder {

  public RtaEnableControl(RoutingBase owner) {

    super(owner);
  }


  @Override
  public final void bindListener(
      Channel channel,
      ParamListener paramListener) {

    super.bindListener(channel, paramListener);
  }


  @Override
  public final void update(Channel channel) {

    // The cast requires the mixer's mode switch to be a ModeSwitch.
    var control = (ModeSwitch) channel.mixer.modeSwitch;

    var active = this.evaluate(channel);

    control.value.setValue(active ? 2 : 0, this);
  }

}

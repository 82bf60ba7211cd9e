/*
 * Builds a channel's noise gate as a GateEffect with enable, threshold, attenuation range, attack,
 * hold and release controls, all named "<channel>.Gate.0.*". The enable defaults to on. Each value
 * takes its range from the matching gate field of channelInput.
 */
package lorviDex.channel22;

import lorviDex.channel6.GateEffect;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.observe.Property;
import lorviDex.strip2.ChannelStrip;

public final class GateSection extends TypedFactoryChannel<GateEffect, ChannelStrip> {

   public GateSection(ChannelStrip builder) {
      super(builder);
   }

   public final GateEffect build() {
      GateEffect gate = new GateEffect();
      // Its gain reduction meter, which the console's meter map fills (binder.Binder.GainMapping).
      gate.meter = new lorviDex.model2.FloatValue();
      gate.setEnabled(this.createBoolControl(this.factory.controlNames.channelName() + ".Gate.0.Enable", true));
      gate.setThreshold(this.createFloatControl(this.factory.controlNames.channelName() + ".Gate.0.Thresh", channelInput.gateThreshold));
      gate.setRange(this.createFloatControl(this.factory.controlNames.channelName() + ".Gate.0.Attenuation", channelInput.gateRange));
      gate.setAttack(this.createFloatControl(this.factory.controlNames.channelName() + ".Gate.0.Attack", channelInput.gateAttack));
      // Hold is made in two explicit steps, created through paramFactory and then registered with
      // automation, as ChannelNameSection does for its name, rather than through
      // createFloatControl.
      Property hold = this.paramFactory.createFloat(this.factory.controlNames.channelName() + ".Gate.0.Hold", channelInput.gateHold);
      this.automation.register(hold);
      gate.setHold(hold);
      gate.setRelease(this.createFloatControl(this.factory.controlNames.channelName() + ".Gate.0.Release", channelInput.gateRelease));
      return gate;
   }
}

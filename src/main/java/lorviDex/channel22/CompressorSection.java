/*
 * Builds a channel's compressor controls under "<channel>.Comp.0.*" names and returns them as one
 * DynamicsControls. The enable switch defaults to on. Threshold, ratio, attack, release and makeup
 * gain each take their range from the matching channelInput field.
 */
package lorviDex.channel22;

import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.strip2.ChannelStrip;

public final class CompressorSection extends TypedFactoryChannel<DynamicsControls, ChannelStrip> {

   public CompressorSection(ChannelStrip builder) {
      super(builder);
   }

   public final DynamicsControls build() {
      DynamicsControls controls = new DynamicsControls();
      // Its gain reduction meter, which the console's meter map fills (binder.Binder.LevelMapping).
      controls.meter = new lorviDex.model2.FloatValue();
      // Every control name is the channel name followed by ".Comp.0." and the parameter, so one
      // compressor instance per channel is assumed by the naming.
      controls.setEnabled(this.createBoolControl(this.factory.controlNames.channelName() + ".Comp.0.Enable", true));
      controls.setThreshold(this.createFloatControl(this.factory.controlNames.channelName() + ".Comp.0.Thresh", channelInput.threshold));
      controls.setRatio(this.createFloatControl(this.factory.controlNames.channelName() + ".Comp.0.Ratio", channelInput.ratio));
      controls.setAttack(this.createFloatControl(this.factory.controlNames.channelName() + ".Comp.0.Attack", channelInput.attack));
      controls.setRelease(this.createFloatControl(this.factory.controlNames.channelName() + ".Comp.0.Release", channelInput.release));
      controls.setGain(this.createFloatControl(this.factory.controlNames.channelName() + ".Comp.0.Makeup Gain", channelInput.gain));
      controls.setSidechainEnabled(this.createBoolControl(this.factory.controlNames.channelName() + ".Comp.0.Knee", false), 1.0F);
      return controls;
   }
}

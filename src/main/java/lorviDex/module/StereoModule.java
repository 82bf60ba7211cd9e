/*
 * Module for the larger device profile. It swaps in GainModel for controls and a
 * ScaledConfigLayout for routing, and otherwise uses the base class.
 */
package lorviDex.module;

import lorviDex.dl.profile.BaseProfile;

public final class StereoModule extends lorviDex.module.ModuleBase {
   public StereoModule(lorviDex.dl.device.Dl32RDevice device, lorviDex.dl.profile.Dl32RProfile profile) {
      super(device, profile);
   }

   @Override
   public final lorviDex.processing.ProcessingContext createControls() {
      // TemperatureSettings must be added before GainModel is built, because the inherited
      // createDelayParam looks it up.
      this.timer.add(new lorviDex.controls3.TemperatureSettings(this));
      return new lorviDex.dynamics5.GainModel(this);
   }

   @Override
   public final lorviDex.device3.ConfigLayout createRouting() {
      return new lorviDex.device3.ScaledConfigLayout((BaseProfile) this.model);
   }
}

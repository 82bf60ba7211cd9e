package lorviDex.monitor2;

import lorviDex.mixer19.UserRoutingMixerApp;
import lorviDex.observe.Property;
import lorviDex.param.FloatParameterBase;

/**
 * Controls the decay of the RTA
 */
public final class RtaDecayControl extends RoutingSourceBase {

   /** Decay time of the RTA in seconds, registered with the console connection. */
   private final Property<Float> decay;

   public RtaDecayControl(UserRoutingMixerApp console) {
      super(console);

      // The decay parameter ranges from 0.25 to 16 seconds and is shown with two decimals.
      this.decay = console.metering.createFloatWith("/-prefs/rta/decay", 0F, new FloatParameterBase(0.25F, 16.0F, 20.0F, " s", 2, "Decay"));
      console.getConnection().register(decay);
   }
}

package lorviDex.dynamics5;

public final class FloorParam extends lorviDex.params5.FaderScale {
   public FloorParam(byte b) {
      super(0.0F);
   }

   public FloorParam() {
   }

   // Levels at or below -90 dB read as -120 dB
   @Override
   public final float toValue(float value) {
      // The cut-off is applied after the fader mapping, so it works in dB.
      float d = super.toValue(value);
      return (d <= -90.0F ? -120.0F : d);
   }
}

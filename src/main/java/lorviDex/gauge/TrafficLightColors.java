package lorviDex.gauge;

import lorviDex.css.Stylesheet;
import lorviDex.util2.ColorUtils;

/**
 * Holds the on and off colours for green, yellow and red, read from one stylesheet rule.
 */
public final class TrafficLightColors
{
   public float greenOn, yellowOn, redOn;
   public float greenOff, yellowOff, redOff;

   /**
    * The same colours by the band of a gauge they paint: the top band is green, the middle band
    * yellow and the low band red (see BandGauge's drawExtra heights). Set by load.
    */
   public float topLit, midLit, lowLit;
   public float topDim, midDim, lowDim;

   public final void load(Stylesheet.Declaration d)
   {
      // Each property is parsed as it is; no default is applied here when a property is missing.
      redOn = ColorUtils.parseColor(d.get("red-on-color"));
      redOff = ColorUtils.parseColor(d.get("red-off-color"));

      yellowOn = ColorUtils.parseColor(d.get("yellow-on-color"));
      yellowOff = ColorUtils.parseColor(d.get("yellow-off-color"));

      greenOn = ColorUtils.parseColor(d.get("green-on-color"));
      greenOff = ColorUtils.parseColor(d.get("green-off-color"));

      topLit = greenOn;
      topDim = greenOff;
      midLit = yellowOn;
      midDim = yellowOff;
      lowLit = redOn;
      lowDim = redOff;
   }
}

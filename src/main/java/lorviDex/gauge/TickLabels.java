/*
 * Draws six numeric labels beside a band gauge. For each label, layout picks a band, a relative
 * position within it and a tick offset, computes the tick index and the band value there, and sets
 * the label's text and bounds from the meter's tick geometry. Label colour comes from the
 * stylesheet's "label meter" declaration.
 */
package lorviDex.gauge;

import lorviDex.app.Context;
import lorviDex.util.Pair;
import lorviDex.theme.Color2;
import lorviDex.widgets.Widget;
import lorviDex.all.GroupBatch;
import lorviDex.scales.RatioCurve;
import lorviDex.format.Formatter2;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.css.Stylesheet;
import lorviDex.ui3.Metrics;
import lorviDex.util2.ColorUtils;

public final class TickLabels extends Widget
{
   final BandGauge<?> meter;

   public TickLabels(Context c, NeedleGauge m)
   {
      super(c);
      offset.y = 1;
      offset.x = Metrics.unit *14;
      meter = m;
      TextLabel l;
      Stylesheet s = sharedEffects.stylesheet;
      Stylesheet.Declaration d = s.find("label meter");
      float color = ColorUtils.parseColor(d.get("color"));
      // ticks can be filled here even though it is declared last, because field initializers run
      // before the constructor body.
      for(int i = 0; i < ticks.length; i++)
      {
         l = new TextLabel(c, "", Alignment.CENTER, 1);
         l.setTextColor(color);
         l.setFontSize(Color2.SMALL);
         ticks[i] = l;
      }
   }

   @Override public final void dispose()
   {
   }

   @Override public final void layout()
   {
      // One label goes on the top band, two on the middle band at its midpoint and its end, and
      // three on the low band; each offset skips the ticks of the bands above.
      Pair<Integer, Float>[] positions = new Pair[]
      {
         tickPosition(meter.topBand, meter.topCount, 0, 0),
         tickPosition(meter.midBand, meter.midCount, 0.5f, meter.topCount),
         tickPosition(meter.midBand, meter.midCount, 1, meter.topCount),
         tickPosition(meter.lowBand, meter.lowCount, 0.2f, meter.topCount + meter.midCount),
         tickPosition(meter.lowBand, meter.lowCount, 0.5f, meter.topCount + meter.midCount),
         tickPosition(meter.lowBand, meter.lowCount, 0.8f, meter.topCount + meter.midCount),
      };

      for(int i = 0; i < positions.length; i++)
      {
         Pair<Integer, Float> center = positions[i];
         // The label is one tickStep tall and starts half a step above the tick's y, so it is
         // centred on the tick.
         float tickTop = meter.y + center.first *(meter.tickStep + meter.tickOffset) - meter.tickStep *0.5f;
         TextLabel label = ticks[i];
         // The band value is shown with no decimal places.
         label.setText(Formatter2.formatDecimal(center.second, 0, false));
         label.setBounds(x, tickTop, width, meter.tickStep);
      }
   }

   private static Pair<Integer, Float> tickPosition(RatioCurve.Band band, int count, float relPosition, int offset)
   {
      // Example: with band high 0, step 3 and band count 10, plus count 8, relPosition 0.5 and
      // offset 4, bandStep is 5, value is -15 and tickNo is 8.
      int bandStep = Math.round(relPosition *band.count);
      float value = band.high -band.step *bandStep;
      int tickNo = offset +Math.round(relPosition * count);
      return new Pair<>(tickNo, value);
   }

   @Override public final void draw(GroupBatch b, float a)
   {
      for(int i = 0; i < ticks.length; i++)
         ticks[i].draw(b, a);
   }

   @Override public final boolean touchDown(float x, float y, int p)
   {
      return false;
   }

   @Override public final void touchDragged(float x, float y)
   {
   }

   @Override public final void touchUp(float x, float y, int p)
   {
   }

   private final TextLabel[] ticks = new TextLabel[6];
}

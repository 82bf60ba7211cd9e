/*
 * Places an Indicator beside a meter and moves it vertically to track a Float property. layout
 * splits the width between the meter and the indicator and repositions the indicator. dataChanged
 * repositions it on each property change, and dispose unregisters this listener from valueSource.
 */
package lorviDex.gauge;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.tabs.Indicator;
import lorviDex.ui3.Metrics;

public final class MeterValueBar extends BaseWidget implements DataListener
{
   public final BandGauge<?> meter;
   public final Indicator bar;
   public Property<Float> valueSource;

   public MeterValueBar(Context c, RangeMeter m)
   {
      super(c);
      bar = new Indicator(context, 0);
      meter = m;
      addChild(meter);
      addChild(bar);
      setEnabledState(m.isEnabledState());
   }

   @Override public final void dispose()
   {
      super.dispose();
      if(valueSource != null)
         valueSource.removeListener(this);
   }

   @Override public final void layout()
   {
      // The side column is 20 units wide but at most 30% of the width: with unit 2 and width 200
      // it is min(40, 60) = 40, leaving 160 for the meter.
      float sideWidth = Metrics.unit *20;
      sideWidth = Math.min(sideWidth, width *0.3f);
      float meterWidth = width - sideWidth;
      meter.setBounds(x, y, meterWidth, height);
      bar.setBounds(x + meterWidth, y, sideWidth, sideWidth);
      if(valueSource != null)
      {
         Float value = valueSource.getValue();
         refreshBarPosition();
      }
   }

   public final void refreshBarPosition()
   {
      Choices converter = valueSource.getValueType();
      float conv = converter.toNormalized(valueSource.getValue());
      float forwardConv = converter.toDisplay(conv);
      // The meter maps the display value to a y, and subtracting half the indicator's height
      // centres the indicator on it; valueSource must be non-null here.
      bar.y = meter.valueToY(forwardConv) - bar.height *0.5f;
   }

   @Override public final void dataChanged(Object newValue, Object origin)
   {
      Float value = (Float) newValue;
      refreshBarPosition();
   }
}

/*
 * BandGauge over a FloatValue model whose painter style comes from the metering setting.
 * updateValue converts the model's value to dB when it has a range, stores the result as
 * displayValue and passes the model to the painter. One static Factory serves all instances: type
 * 1 gives a BandedPainter and any other type a PlainPainter.
 */
package lorviDex.gauge;

import lorviDex.app.Context;
import lorviDex.model2.FloatValue;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.prefs.AppSettings;

public final class RangeMeter extends BandGauge<FloatValue>
{
   private static final Factory<FloatValue> factory = new Factory<>();

   public RangeMeter(Context c, ConsoleBase<?> f)
   {
      this(c, f, AppSettings.meteringStyle);
   }

   private RangeMeter(Context c, ConsoleBase<?> f, int dir)
   {
      super(c, f, dir, factory);
   }

   @Override protected final void updateValue()
   {
      if(model == null) return;

      float readValue = model.value;
      if(model.range != null)
         readValue = model.range.toDb(readValue);

      displayValue = readValue;
      painter.applyValue(model);
   }

   public static final class Factory<T extends FloatValue> implements PainterFactory<T>
   {
      @Override public final GaugePainter<T> create(int type)
      {
         if(type == 1)
            return new BandedPainter<T>();
         else
            return new PlainPainter<T>();
      }
   }
}

/*
 * Boolean value kept in step with an RtaMeter. Writes from outside are stored and passed on to the
 * meter's setEnabled. Meter change notifications copy meter.enabled back with this as the source,
 * which stores the value without calling the meter again and so avoids a feedback loop.
 */
package lorviDex.monitor2;

import lorviDex.observe.DataListener;
import lorviDex.data.DataAdapter;

public final class SoloBinding extends DataAdapter<Boolean> implements DataListener<Integer> {
   private final RtaMeter mixer;

   public SoloBinding(RtaMeter meter) {
      super(Boolean.FALSE);
      this.mixer = meter;
      meter.addListener(this);
   }

   private void applyValue(Boolean value, Object source) {
      super.setValue(value, source);
      if (source != this) {
         this.mixer.setEnabled(value);
      }

   }

   @Override
   public final void setValue(Boolean value, Object source) {
      this.applyValue(value, source);
   }

   @Override
   public final void dataChanged(Integer value, Object source) {
      this.applyValue(this.mixer.enabled, this);
   }
}

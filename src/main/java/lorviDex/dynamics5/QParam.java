/*
 * Unitless Q parameter from 0.5 to 16 in 0.1 steps, labelled Q unless another label is given.
 */
package lorviDex.dynamics5;

import lorviDex.param.LinearParam;

public final class QParam extends LinearParam {
   public QParam() {
      this("Q");
   }

   public QParam(String label) {
      super(0.5F, 16.0F, 0.1F, "", 1, label, 0.3F);
   }
}

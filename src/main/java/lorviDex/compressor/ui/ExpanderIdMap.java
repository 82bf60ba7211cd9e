/*
 * Supplies the fixed ids 4096 and 4100 to DataRecord and returns -1 for the third id.
 */
package lorviDex.compressor.ui;

import lorviDex.records.DataRecord;

public final class ExpanderIdMap extends DataRecord {
   @Override
   public final int getFirstId() {
      return 4096;
   }

   @Override
   public final int getSecondId() {
      return 4100;
   }

   @Override
   public final int getThirdId() {
      return -1;
   }
}

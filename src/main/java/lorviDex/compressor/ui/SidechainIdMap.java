/*
 * Supplies three consecutive fixed ids, 4096 to 4098, to DataRecord; the getters are final, so
 * subclasses cannot change them.
 */
package lorviDex.compressor.ui;

import lorviDex.records.DataRecord;

public class SidechainIdMap extends DataRecord {
   @Override
   public final int getFirstId() {
      return 4096;
   }

   @Override
   public final int getSecondId() {
      return 4097;
   }

   @Override
   public final int getThirdId() {
      return 4098;
   }
}

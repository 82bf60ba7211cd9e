/*
 * Operation table with seven descriptors in fixed order. The third depends on the route index
 * (route 0 gives 9) and the fourth on the profile's slot count.
 */
package lorviDex.module;

import lorviDex.ops.OpDescriptor;
import lorviDex.dl.profile.BaseProfile;

public final class ParamTable extends lorviDex.ops.OpTable {
   public ParamTable(BaseProfile profile, int routeIdx) {
      super();
      this.add(new OpDescriptor(0, 1));
      this.add(new OpDescriptor(5, 1));
      this.add(new OpDescriptor(0, routeIdx + 9));
      this.add(new OpDescriptor(1, profile.slotCount));
      this.add(new OpDescriptor(2, 4));
      this.add(new OpDescriptor(3, 2));
      this.add(new OpDescriptor(4, 1));
   }
}

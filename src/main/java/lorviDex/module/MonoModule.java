/*
 * Module for the smaller device profile. It keeps the base loadSettings but uses an
 * ExtendedConfigLayout, has no routing view and returns empty strip and route lists.
 */
package lorviDex.module;

import lorviDex.util.Pair;
import lorviDex.mixer7.PreampSettings;
import lorviDex.dl.profile.BaseProfile;

import java.util.ArrayList;
import java.util.List;

public final class MonoModule extends lorviDex.module.ModuleBase {
   public MonoModule(lorviDex.dl.device.Dl1608Device device, lorviDex.dl.profile.Dl16SmallProfile profile) {
      super(device, profile);
   }

   @Override
   public final lorviDex.device3.ConfigLayout createRouting() {
      return new lorviDex.device3.ExtendedConfigLayout((BaseProfile) this.model);
   }

   @Override
   protected final lorviDex.routing9.SourceCatalog createView() {
      // With no view, loadSettings skips adding the routing page and createRouteConfig returns
      // null.
      return null;
   }

   @Override
   public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
      // Both lists are empty but not null, unlike the base class, which returns a null route list.
      return new Pair<>(new ArrayList(), new ArrayList());
   }
}

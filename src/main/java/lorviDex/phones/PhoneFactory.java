/*
 * Creates a PhoneSettings builder for each bus route config it is asked for. Every builder shares
 * the one PhoneTaskList made from the module's model and context and gets the module's channel
 * text factory for its port.
 */
package lorviDex.phones;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.console6.EffectsModule;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;

public final class PhoneFactory extends NodeBatch<EffectsModule> {

   private final PhoneTaskList taskList;

   public PhoneFactory(EffectsModule effectsModule, ScopeFilter functions) {
      super(effectsModule, functions);

      this.taskList = new PhoneTaskList(effectsModule.model, effectsModule.getContext());
   }

   @Override
   public final NodeBuilder<EffectsModule> createBuilder(BusRouteConfig busRouteConfig) {
      return new PhoneSettings(
         this, busRouteConfig, taskList, EffectsModule.channelTextFactory());
   }

}

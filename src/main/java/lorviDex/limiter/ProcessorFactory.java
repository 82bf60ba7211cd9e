/*
 * Creates one node builder per bus route. Every builder gets the same slot table, built once from
 * the console's channel layout. The "sides" bus gets a LinkedProcessor and every other bus gets a
 * LimiterChannelProcessor.
 */
package lorviDex.limiter;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.gq.LinkedProcessor;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;

public final class ProcessorFactory extends NodeBatch<ConsoleBase<? extends ChannelLayout>> {
   private final ProcessorGraphDefinition definition;

   public ProcessorFactory(ConsoleBase console, ScopeFilter scope) {
      super(console, scope);
      // Built once per factory and shared, so all builders see identical slot assignments.
      this.definition = new ProcessorGraphDefinition((ChannelLayout)console.model);
   }

   @Override
   public final NodeBuilder<ConsoleBase<? extends ChannelLayout>> createBuilder(BusRouteConfig bus) {
      // The comparison is by reference against the layout's sides bus.
      return (NodeBuilder)(bus == ((ChannelLayout)this.context.model).sides?new LinkedProcessor(this, bus, this.definition):new LimiterChannelProcessor(this, bus, this.definition));
   }
}

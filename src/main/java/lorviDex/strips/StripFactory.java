/*
 * Produces one ChannelStrip builder per bus route configuration. All strips share a single
 * ProcessorLayout built from the plugin's model and context.
 */
package lorviDex.strips;

import lorviDex.dispatch2.Describer;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.effect2.EffectPlugin;
import lorviDex.effect2.EffectPluginBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;
import lorviDex.util.Functions;

/**
 * Creates the channel strip builders of a plugin.
 */
public final class StripFactory extends NodeBatch<EffectPluginBase<?>> {

  private final ProcessorLayout layout;

  // create the factory together with the shared layout
  public StripFactory( final EffectPlugin context,
                       final ScopeFilter filter ) {
    super(context, filter);
    // Built once here, so every strip returned by createBuilder reads the same slot table.
    this.layout = new ProcessorLayout(context.model, context.getContext());
  }

  @Override
  public final NodeBuilder<EffectPluginBase<?>> createBuilder( final BusRouteConfig c ) {
    // The path factory is fetched for each builder, and ChannelStrip casts what it returns to
    // ChannelPaths.
    Functions.Function2<Describer, NodeBuilder<?>> paths = context.builderFactory();
    return new ChannelStrip(this, c, layout, paths);
  }
}

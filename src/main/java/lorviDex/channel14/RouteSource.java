/*
 * Acts as the source binding for one channel slot, and its subscriptions are active only while
 * something listens. During that time it follows the start and end properties of the routes built
 * by the channel's LabelGroup, plus its source select. createHolder turns the current route into a
 * PreampSettings by looking up the matching InputChannel array on the owning Routing.
 */
package lorviDex.channel14;

import lorviDex.binding7.Binding;
import lorviDex.channel5.Channel;
import lorviDex.channel28.LabelGroup;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;

/**
 * Resolves which input preamp feeds a channel by reading the routes of the channel's
 * LabelGroup.
 */
public final class RouteSource extends SourceBinding
{
   @Marker
   private final int index;

   private final Routing owner;
   private final LabelGroup routeSource;
   private final Channel sourceHandle;

   public RouteSource(Routing owner, Channel sourceBus, @Marker int index)
   {
      this.index = index;
      this.owner = owner;
      this.routeSource = (LabelGroup) sourceBus.config;
      this.sourceHandle = sourceBus;
   }

   @Override
   public final void onFirstListener()
   {
      // When buildRoutes yields no routes, both this method and onNoListeners return before
      // touching the source select.
      Binding[] routes = routeSource.buildRoutes();
      if (routes.length <= 0)
         return;

      for (Binding route : routes)
      {
         route.getStart().addListener(this);
         route.getEnd().addListener(this);
      }

      routeSource.getSourceSelect().addListener(this);
   }

   @Override
   public final void onNoListeners()
   {
      Binding[] routes = routeSource.buildRoutes();
      if (routes.length <= 0)
         return;

      for (Binding route : routes)
      {
         route.getStart().removeListener(this);
         route.getEnd().removeListener(this);
      }

      routeSource.getSourceSelect().removeListener(this);
   }

   @Override
   public final PreampSettings createHolder()
   {
      Binding[] routes = routeSource.buildRoutes();
      if (routes.length == 0)
         return new PreampSettings();

      // the second route is used when index 0 follows a source select of 1, or for index 2
      boolean activeRoute = (index == 0 && (Integer) routeSource.getSourceSelect().getValue() == 1) || index == 2;
      // For index 1 the first route is read. If its end is 3 and its start is 5, then routeType is
      // 3 and routeIndex is 4, which selects aesAChannels[4].
      int routeType = (Integer) routes[activeRoute ? 1 : 0].getEnd().getValue();
      int routeIndex = (Integer) routes[activeRoute ? 1 : 0].getStart().getValue() - 1;

      InputChannel[] inputs = null;
      // The cases follow the row ids Routing gives its InputChannel rows: 1 Local, 3 to 5 AES A to
      // C, 6 Stage Con. Any other id, such as 2 for Aux, leaves inputs null and returns default
      // settings.
      switch (routeType)
      {
         case 1:
            inputs = owner.localChannels;
            break;
         case 3: // aes A
            inputs = owner.aesAChannels;
            break;
         case 4: // aes B
            inputs = owner.aesBChannels;
            break;
         case 5: // aes C
            inputs = owner.aesCChannels;
            break;
         case 6:
            inputs = owner.stageConnectChannels;
            break;
      }

      if (inputs == null || routeIndex < 0 || routeIndex >= inputs.length)
         return new PreampSettings();

      InputChannel busPreamp = inputs[routeIndex];

      Property<Float> gain = busPreamp.gain;
      // When the input has no gain property, the source channel's preamp trim stands in. Phantom
      // always comes from the input.
      return new PreampSettings(gain != null ? gain : sourceHandle.preamp.trim, busPreamp.phantom);
   }
}

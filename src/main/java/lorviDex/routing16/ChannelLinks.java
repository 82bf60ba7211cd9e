/*
 * Creates 32 input and 32 bus link strips for the mixer and keeps each strip's selected channels
 * in step with the channels' route selectors. A selector change selects or deselects the channel
 * on strips whose number matches. Toggling a switch rebuilds that strip's connections. Connection
 * state transitions refresh, activate or deactivate every strip. The object is registered as the
 * "links" service and listens to the mixer's state machine from construction on.
 */
package lorviDex.routing16;

import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.connection2.ConnectReason;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.EventTransition;
import lorviDex.dynamics9.RoutedModule;
import lorviDex.mixer24.MixerDevice;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.paths3.RackPaths;
import lorviDex.service2.ServiceKey;
import lorviDex.linkgroups.ChannelStripBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ServiceKey("links")
public final class ChannelLinks implements ConnectionListener {
   /**
    * The arrays' runtime types are InputStrip[] and BusStrip[], so storing another strip subtype
    * throws ArrayStoreException.
    */
   public final ChannelStripBase[] inputStrips = new InputStrip[32];
   public final ChannelStripBase[] busStrips = new BusStrip[32];
   /**
    * Holds all strips, inputs first and then buses; the loops below walk this list.
    */
   private final List<ChannelStripBase> strips = new ArrayList<>();
   public final ConsoleBase<?> context;

   public ChannelLinks(MixerDevice mixer, RackPaths paths) {
      this.context = mixer;

      for (int index = 0; index < this.inputStrips.length; index++) {
         // Strip numbers start at 1 and are compared with route selector values.
         this.inputStrips[index] = new InputStrip(index + 1, mixer, new BusRouteConfig[]{mixer.model.inputBus});
      }

      this.strips.addAll(Arrays.asList(this.inputStrips));

      for (int index = 0; index < this.busStrips.length; index++) {
         this.busStrips[index] = new BusStrip(index + 1, mixer, new BusRouteConfig[]{mixer.model.mixBus, mixer.model.matrixBus});
      }

      this.strips.addAll(Arrays.asList(this.busStrips));

      for (Channel channel : mixer.channels) {
         RoutedModule route = (RoutedModule)channel.route;
         // Only channels whose route is a RoutedModule with no routes list follow a selector.
         if (route != null && route.getRoutes() == null) {
            route.selector.addListener((next, origin) -> {
               // Reads the selector again rather than using the event value.
               int target = route.selector.getValue();

               for (ChannelStripBase strip : this.strips) {
                  if (strip.matchesSource(channel)) {
                     boolean before = strip.isSelected(channel);
                     // Example: when a selector moves from 3 to 5, strip 3 deselects the channel
                     // and strip 5 selects it. An input strip and a bus strip with the same number
                     // both act if both match the channel.
                     if (!before && strip.index == target) {
                        strip.select(channel);
                     }

                     if (before && strip.index != target) {
                        strip.deselect(channel);
                     }
                  }
               }
            });
         }
      }

      for (ChannelStripBase strip : this.strips) {
         for (ChannelStripBase.ItemEntry item : strip.items) {
            // Toggling any link switch rebuilds the owning strip's connections.
            item.enabledParam.addListener((next, origin) -> strip.rebuildConnections());
         }
      }

      // Registers for connection transitions, which onTransition handles.
      mixer.context.getStateMachine().addListener(this);
   }

   private void unlink() {
      this.context.context.getStateMachine().removeListener(this);
   }

   private void updateStrip(Channel channel, RoutedModule route) {
      // Applies the same select and deselect rule as the selector listener, for one channel.
      int target = route.selector.getValue();

      for (ChannelStripBase strip : this.strips) {
         if (strip.matchesSource(channel)) {
            boolean before = strip.isSelected(channel);
            if (!before && strip.index == target) {
               strip.select(channel);
            }

            if (before && strip.index != target) {
               strip.deselect(channel);
            }
         }
      }
   }

   @Override
   public final void onTransition(EventTransition transition, Object payload) {
      ConnectReason reason = transition.transitionType();
      // First connect and reconnect refresh and then activate every strip. The start of a
      // foreground sync deactivates them all. Any other transition is ignored.
      if (reason != ConnectReason.FIRST_CONNECT && reason != ConnectReason.RE_CONNECTED) {
         if (reason == ConnectReason.FOREGROUND_SYNC_START) {
            for (ChannelStripBase strip : this.strips) {
               strip.deactivate();
            }
         }
      } else {
         for (ChannelStripBase strip : this.strips) {
            strip.refresh();
            strip.activate();
         }
      }
   }

   private void refreshAll() {
      // Takes the same steps as the connect branch of onTransition.
      for (ChannelStripBase strip : this.strips) {
         strip.refresh();
         strip.activate();
      }
   }

   private void pauseAll() {
      // Takes the same step as the foreground-sync branch of onTransition.
      for (ChannelStripBase strip : this.strips) {
         strip.deactivate();
      }
   }
}

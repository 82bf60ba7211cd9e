/*
 * Builds the channel-link switch and keeps both channels of a linked pair in step. build creates a
 * boolean Link property, sets it as the bypass of a LinkedControl, and registers that control as
 * its listener. Every change of the property then runs dataChanged. That method applies the flag
 * to this track, restarts or drops the name-and-pan mirror, and copies the value to the partner
 * channel's bypass.
 */
package lorviDex.channel22;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.PairLinker;
import lorviDex.channel6.Params;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.mirror.MirrorPolicy;
import lorviDex.mirror.ParamMirror;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.strip2.ChannelStrip;
import lorviDex.util.Pair;

public final class LinkSection extends TypedFactoryChannel<BypassRoute, ChannelStrip> {

   public LinkSection(ChannelStrip builder) {
      super(builder);
   }

   public final BypassRoute build() {
      LinkedControl linkedControl = new LinkedControl(this.factory);
      Property p = this.createBoolControl(this.factory.controlNames.channelName() + ".Control.0.Link", false);
      linkedControl.setBypass(p);
      p.addListener((DataListener)linkedControl);
      return linkedControl;
   }

   static final class LinkedControl extends PairLinker implements DataListener {

      private ParamMirror linkDetector = null;

      public LinkedControl(NodeBuilder<?> host) {
         super(host);
      }

      @Override
      public final void dataChanged(Object newValue, Object sender) {
         // newValue is unboxed as a Boolean, so the property must only ever carry Boolean values.
         boolean on = (Boolean)newValue;
         this.applyFlag(this.track, on, null);
         // Any earlier mirror is stopped first, so at most one runs per control, and turning the
         // link off leaves none running.
         if (this.linkDetector != null) {
            this.linkDetector.stop();
         }

         // while linked, the first channel of the pair mirrors name and pan changes to the second
         Pair<Channel, Channel> pair = this.getRoutes();
         if (pair.first == this.track && on) {
            this.linkDetector = new ParamMirror(
               this.session, this.track, pair.second, new MirrorPolicy(), (key, isSave) -> key.endsWith(Params.NameParams.nameKey.key) || key.endsWith(Params.MeterParams.pan.key)
            );
            this.linkDetector.start();
            this.linkDetector.setDirections(true, true);
            this.linkDetector.setActive(true);
         }

         // Only changes that carry a sender are forwarded. The partner's bypass is written only
         // when it does not already hold the same object, compared by reference, so a value it
         // already has is not set again.
         if (sender != null) {
            pair = this.getRoutes();
            Channel linked = pair.first == this.track ? (Channel)pair.second : pair.first;
            Property bypass = linked.route.bypass;
            if (bypass.getValue() != newValue) {
               bypass.setValue(newValue, sender);
            }
         }
      }
   }
}

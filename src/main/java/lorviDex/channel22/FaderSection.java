/*
 * Builds a channel's fader-section parameters: fader level, a mute wrapped in MuteParamControl, a
 * stereo assign switch, optional pan or width, and the send rows. createSend walks the bus layout
 * in order, creates a BusSendRows for each bus, and asks it for every send index of that bus. The
 * sends in the result array are therefore grouped by bus, in layout order.
 */
package lorviDex.channel22;

import lorviDex.bindings.MuteParamControl;
import lorviDex.busconfig.BusConfig;
import lorviDex.routing.BusRouteConfig;
import lorviDex.compressor4.LevelParameter;
import lorviDex.connect.ChannelNames;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send.AbstractSendFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;
import lorviDex.observe.Property;
import lorviDex.strip2.ChannelStrip;

import java.util.ArrayList;
import java.util.List;

public final class FaderSection extends AbstractChannelFactory<ChannelStrip> {

   public FaderSection(ChannelStrip builder) {
      super(builder);
   }

   @Override
   public final ChannelParamGroup createSend() {
      ChannelParamGroup params = new ChannelParamGroup();
      params.setFader(this.createFloatControl(this.factory.controlNames.channelName() + ".Control.0.Fader", channelInput.level));
      Property mute = this.createBoolControl(this.factory.controlNames.channelName() + ".Control.0.Mute", false);
      params.setOn(new MuteParamControl(mute));
      params.setStereoOn(this.createBoolControl(this.factory.controlNames.channelName() + ".Control.0.Assign", true));
      if (this.factory.hasSlot(9)) {
         params.setPan(this.createFloatControl(this.factory.controlNames.panName(), channelInput.pan));
      }

      // Both branches call setPan. When slots 9 and 10 are both present, the Width control is set
      // second and is the one left on the group.
      if (this.factory.hasSlot(10)) {
         params.setPan(this.createFloatControl(this.factory.controlNames.channelName() + ".Control.0.Width", channelInput.pan));
      }

      List<SendParam> sends = new ArrayList<>();

      for (BusConfig cfg : this.factory.busLayout.buses) {
         AbstractSendFactory<ChannelStrip> sendBuilder = new BusSendRows(this.factory, cfg.route);

         for (int i = 0; i < cfg.sendCount(); i++) {
            sends.add(sendBuilder.buildNode(i));
         }
      }

      params.sends = (SendParam[])sends.toArray(new SendParam[0]);
      return params;
   }

   static final class BusSendRows extends AbstractSendFactory<ChannelStrip> {

      public BusSendRows(ChannelStrip host, BusRouteConfig cfg) {
         super(host, cfg);
      }

      @Override
      public final SendParam buildNode(int index) {
         // Send numbers count away from the route's offset: a non-negative offset adds the index
         // and a negative one subtracts it, so offset -3 with index 2 gives -5.
         int sndIdx = this.route.offset + index;
         if (this.route.offset < 0) {
            sndIdx = this.route.offset - index;
         }

         SendParam send = new LevelParameter(sndIdx);
         int ctlIdx = ChannelNames.offsetForBus(this.route, index);
         ChannelNames names = this.factory.controlNames;
         // For kind 5 the mute name is "Sub Asn" plus a 1-based index. Otherwise it is the type
         // label plus "Mute", suffixed by the control index on stereo routes or by index+1 on mono
         // ones.
         String muteName;
         if (this.route.type == 5) {
            muteName = names.channelName() + ".Control." + ctlIdx + ".Sub Asn" + (index + 1);
         } else {
            muteName = names.channelName() + ".Control." + ctlIdx + "." + ChannelNames.typeLabel(this.route) + "Mute";
            if (this.route.stereo) {
               muteName = muteName + ctlIdx;
            } else {
               muteName = muteName + (index + 1);
            }
         }

         Property mute = this.createBoolControl(muteName, false);
         // kind 5 buses only carry an assign switch, no level or balance
         if (this.route.type == 5) {
            send.setOn(mute);
         } else {
            send.setOn(new MuteParamControl(mute));
            String sendName = names.channelName() + ".Control." + ctlIdx + "." + ChannelNames.typeLabel(this.route) + "Send";
            if (this.route.stereo) {
               // Stereo sends are named by bus pair: with firstBus.index 0, index 1 gives offset 3
               // and a name ending in "3/4".
               int offset = this.route.firstBus.index + 1 + (index << 1);
               sendName = sendName + offset + "/" + (offset + 1);
            } else {
               sendName = sendName + (index + 1);
            }

            Property sendLevel = this.createFloatControl(sendName, channelInput.level);
            send.setLevel(sendLevel);
            // Only even indices on kind 4 routes get a balance. The control index is halved first,
            // so ctlIdx 6 names Control.3 and "Balance4".
            if (index % 2 == 0 && this.route.type == 4) {
               ctlIdx /= 2;
               String balanceName = names.channelName() + ".Control." + ctlIdx + "." + ChannelNames.typeLabel(this.route) + "Balance" + (ctlIdx + 1);
               Property balance = this.createFloatControl(balanceName, channelInput.pan);
               send.setPan(balance);
            }
         }

         return send;
      }
   }
}

/*
 * Builds one send stage per bus route for a channel. Each stage gets a level property with an
 * assist source, and that property is registered with the channel's dispatcher.
 */
package lorviDex.dynmodel;

import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;
import lorviDex.limiter.LimiterChannelProcessor;
import lorviDex.observe.Property;
import lorviDex.gq.ChannelProcessor;
import lorviDex.routing.BusRouteConfig;
import lorviDex.sends.SendAddressMap;
import lorviDex.tap.ChainBuilder;

public final class SendRoutingNode extends ChainBuilder<ChannelProcessor> {
   public SendRoutingNode(LimiterChannelProcessor processor) {
      super(processor);
   }

   @Override
   public final SendParam createStage(BusRouteConfig bus, ChannelParamGroup group) {
      SendAddressMap sends = ((ChannelProcessor)this.factory).sendAddresses;
      // The send is indexed by the last position in the bus's range. For example, offset 4 with
      // count 2 gives 5.
      SendParam send = new SendParam(bus.offset + bus.count - 1);
      // The address comes from the first position (offset), while "mSend" from the channel input
      // serves as the assist parameter.
      Property level = this.paramFactory.createWithAssist(sends.sendAddress(bus.offset), this.channelInput.getParam("mSend"));
      send.setLevel(level);
      ((ChannelProcessor)this.factory).dispatcher.register(level);
      return send;
   }
}

/*
 * Control builder used for named builders. By default it adds a single range from the owning
 * channel's index, with 0 as the third argument.
 */
package lorviDex.dynmodel;

import lorviDex.channel6.InputRouting;
import lorviDex.limiter.LimiterChannelProcessor;
import lorviDex.gq.ChannelProcessor;
import lorviDex.tap.ControlBuilder;

public final class ParameterLinkNode extends ControlBuilder<InputRouting> {
   public ParameterLinkNode(LimiterChannelProcessor processor, String pid) {
      super(processor, pid);
   }

   @Override
   public final void addDefaults(InputRouting routing) {
      // The factory is cast to ChannelProcessor to read the index of the channel this builder
      // belongs to.
      this.addRange(routing, ((ChannelProcessor)this.factory).index, 0);
   }
}

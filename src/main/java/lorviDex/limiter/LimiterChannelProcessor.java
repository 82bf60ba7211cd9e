/*
 * Channel processor that adds dynamics to a channel node based on its slots. Slot 100 adds the
 * de-esser pair, slot 101 adds a plain limiter, and slots 0 and 1 enable parts of the send
 * collector. It also supplies named control builders, a model selector for dynamics when an
 * address exists, and gate effects that carry a level value. Addresses for the stages are looked
 * up by processor name on the mixer factory.
 */
package lorviDex.limiter;

import lorviDex.rackaddress.AddressBase;
import lorviDex.rackaddress.BusAddress;
import lorviDex.address.SidechainAddress;
import lorviDex.rackaddress.StripAddress;
import lorviDex.channel5.Channel;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.GateEffect;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.dynmodel.DynamicModelSelector;
import lorviDex.dynmodel.ParameterLinkNode;
import lorviDex.dynmodel.SendRoutingNode;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.mixer13.MixerFactory;
import lorviDex.model2.FloatValue;
import lorviDex.model2.PeakValue;
import lorviDex.gq.ChannelProcessor;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.tap.ControlBuilder;

public final class LimiterChannelProcessor extends ChannelProcessor {
   public LimiterChannelProcessor(ProcessorFactory factory, BusRouteConfig channelRef, ProcessorGraphDefinition definition) {
      super(factory, channelRef, definition);
   }

   @Override
   public final void onNodeReady(Channel target) {
      // The base setup runs first, so this override only adds to a node that is already
      // initialised.
      super.onNodeReady(target);
      // The metering (meter.MeterRouting) gives each FX return two input levels, its RMS and its
      // peak (the second curve).
      if(this.spec == ((ChannelLayout)this.context.model).fxReturnBus) {
         target.curveOut = new PeakValue();
      }
      DynamicsControls graph;
      // Slot 100 is checked first, so a processor with both slots would only get the de-esser
      // pair. ProcessorGraphDefinition gives 100 only to inputBus and never gives 101 to it.
      if(this.hasSlot(100)) {
         MixerFactory mixer = (MixerFactory)this.serviceRef;
         int number = this.index;
         // Input channels use the channel index directly in the processor names. The strip and
         // sidechain addresses come from two separately named processors.
         graph = (new DeEssStage(this, (StripAddress)mixer.processorNamed(MixerFactory.buildName("Limiter DeEss, ", "Input Channel ", number, " - Intermediate"), this.sequence, new StripAddress()), (SidechainAddress)mixer.processorNamed(MixerFactory.buildName("SCF Lim DeEss, ", "Input Channel ", number, " - Intermediate"), this.sequence, new SidechainAddress()))).buildGraph();
         this.node.properties.addChild(graph, false);
      } else if(this.hasSlot(101)) {
         MixerFactory mixer = (MixerFactory)this.serviceRef;
         BusRouteConfig bus = this.spec;
         int number = this.index;
         // Mix-type channels are numbered by mixer.getIndexFor(bus, index), not the raw index.
         graph = (new LimiterStage(this, (AddressBase)mixer.processorNamed(MixerFactory.buildName("Limiter, ", "Mix Channel ", mixer.getIndexFor(bus, number), " - Intermediate"), this.sequence, new AddressBase()), (SidechainAddress)mixer.processorNamed(MixerFactory.buildName("SCF Limiter DeEss, ", "Mix Channel ", mixer.getIndexFor(bus, number), " - Intermediate"), this.sequence, new SidechainAddress()))).buildGraph();
         this.node.properties.addChild(graph, false);
      }

   }

   @Override
   public final ControlBuilder<?> createNamedBuilder(String name) {
      return new ParameterLinkNode(this, name);
   }

   @Override
   public final AbstractChannelFactory<?> createCollector() {
      // Slot 1 enables the secondary side before slot 0 enables the primary. Either one, both or
      // neither may be set.
      AbstractChannelFactory channelFactory = new SendRoutingNode(this);
      if(this.hasSlot(1)) {
         channelFactory.enableSecondary();
      }

      if(this.hasSlot(0)) {
         channelFactory.enablePrimary();
      }

      return channelFactory;
   }

   @Override
   public final GateEffect isEnabledFor() {
      GateEffect effect;
      // The level is attached only when the base returns an effect. A null result is passed
      // through unchanged.
      if((effect = super.isEnabledFor()) != null) {
         // Each call replaces the level with a new FloatValue on the returned effect.
         effect.level = new FloatValue();
      }

      return effect;
   }

   @Override
   public final Controllable createDynGate() {
      BusAddress address;
      // Returns null when the service has no address for this bus, index and sequence, so no
      // selector is built then.
      return (address = (BusAddress)this.serviceRef.createEq(this.spec, this.index, this.sequence)) == null?null:new DynamicModelSelector(this, address);
   }

   @Override
   public final Document2 createOutput() {
      // The document for this processor is the same gate effect as isEnabledFor, with its level
      // value attached.
      return this.isEnabledFor();
   }
}

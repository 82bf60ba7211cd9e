/*
 * Builds one channel strip for a given bus route. Each create method returns its part only when
 * the feature table gives this route the matching slot; otherwise it returns null, or an empty
 * array for extras. The channel, mixer, address, index, registry and owner fields come from the
 * base builder. Properties are created on mixer.metering under the channel's address path. Each is
 * registered with registry, through either onRemoved or onChanged with owner.
 */
package lorviDex.channel15;

import lorviDex.address.ChannelAddress;
import lorviDex.automix.AutomixControl;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channelnode.AbstractChannelBuilder;
import lorviDex.routing11.RoutingFactory;
import lorviDex.channelparts.OutputPanel;
import lorviDex.condition.ValueCondition;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.datamodel.ContainerNode;
import lorviDex.mixer18.BaseMixer;
import lorviDex.dynamics12.DynamicsBuilder;
import lorviDex.util.Functions;
import lorviDex.groups.GroupBuilder;
import lorviDex.linkconfig.LinkConfigControl;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.options.SourceOptions;
import lorviDex.routing.BusRouteConfig;
import lorviDex.ops.OpTable;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel6.Params;
import lorviDex.strip.ChannelInsert;
import lorviDex.strip.EqBuilder;
import lorviDex.strip.InputSelector;
import lorviDex.strip.ModeKind;
import lorviDex.strip.Seats;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.band.InputView;
import lorviDex.widget.Widget;

public final class ChannelProcessor extends AbstractChannelBuilder<BaseMixer,ChannelAddress> {
  ChannelProcessor(ChannelFactory builder,BusRouteConfig route,OpTable options,Functions.Function2 collectorFactory) {
    super(builder,route,options,collectorFactory);
  }

  @Override
  public final Channel createChannel() {
    // Type 8 routes get a CompactChannel, with true passed. They also drop the /mix group in
    // createCollector. Every other route gets a DefaultChannel on the same context queue.
    if (channelType.type==8) return new Channel.CompactChannel(mixer.context.getQueue(),true);
    return new Channel.DefaultChannel(mixer.context.getQueue());
  }

  @Override
  public final void onNodeReady(Channel built) {
    super.onNodeReady(built);
    // The main meters (meters.MeterController) give the stereo main its left and right level,
    // the second in curveOutAlt.
    if (channelType==mixer.model.mainBus) built.curveOutAlt=new PeakValue();
    // Slot 0 is given only to the input bus, so only input channels get the automix control. It is
    // titled Automix, placed at order 23 and bound into the channel's properties under
    // ammSettings.
    if (hasSlot(0)) {
      AutomixControl automixer = new AutomixControl(channel,registry,mixer);
      NodeInfo info=automixer.getProperty(); info.title="Automix"; info.order=23; built.properties.bindTo(automixer,Params.AmmParams.ammSettings);
    }
  }

  @Override public final Property<Boolean> createCondition() {
    // Every bus except mainMono has slot 17. For those buses the condition is a solo flag at the
    // address's solo path, starting false and registered with onRemoved.
    if (hasSlot(17)) {
      Property<Boolean> soloFlag=mixer.metering.createBoolean(address.getSoloPath(),false);
      registry.onRemoved(soloFlag); return soloFlag;
    }
    return null;
  }

  @Override public final RouteInfo createLocation() {
    RouteInfo location=super.createLocation();
    location.path=address.getPath(); location.label=channelType.name;
    return location;
  }

  @Override public final BypassRoute createOptions() {
    // Only input and mix buses have slot 1. Linking is handled by the even member of a pair: index
    // 4 gets a LinkConfigControl, while index 5 gets the shared ContainerNode.EMPTY. Other buses
    // get null.
    if (hasSlot(1)) if ((index%2)==0) return new LinkConfigControl(this); else return ContainerNode.EMPTY;
    return null;
  }

  @Override public final InputRouting createLayout() {
    InputSelector sel=new InputSelector(this,describe());

    // This part exists only when chRet has enabled slot 3. The selector gets a condition built
    // from the channel's return switch, plus an alt child holding the return source.
    if (hasSlot(3)) {
      int index=this.index;
      Channel axis=channel;
      int slot=index;
      ChannelProcessor node=this;
      InputSelector activation=sel;
      String sources=node.address.getPath();
      activation.returnSwitch=axis.properties.get(ModeKind.RETURN_SWITCH);
      activation.addCondition(new ValueCondition(activation.returnSwitch,1,0));

      ContainerNode altNode=new ContainerNode("alt");
      // The return source is stored at path/config/rtnsrc. It starts at this channel's own index,
      // and its options come from a provider given the channel and 1.
      activation.returnSource=((BaseMixer)node.mixer).metering.createIntWith(sources+"/config/rtnsrc",slot,new SourceOptions.Provider(node.mixer,node.channel,1));
      node.registry.onChanged(activation.returnSource,node.owner);
      altNode.addTypedProperty(Params.NameParams.source,activation.returnSource).compact().wide().fill().span=14;
      activation.addChild(altNode,false);
    }

    // Slot 2 is given only to input buses. The input source at path/config/insrc starts at
    // defaultInput and reports changes to owner. No second property is passed to setSource.
    if (hasSlot(2)) {
      Channel axis=channel;
      ChannelProcessor node=this;
      InputRouting selector=sel;

      String sources=node.address.getPath();
      Property source=((BaseMixer)node.mixer).metering.createIntWith(sources+"/config/insrc",node.defaultInput,new SourceOptions.Provider(node.mixer,axis,0));
      node.registry.onChanged(source,node.owner);
      selector.setSource(source,(Property) null);
    }
    return sel;
  }

  @Override public final FilterSettings createDescriptor() {
    // The preamp exists only with slot 4 (input, aux and FX-return buses). Invert (slot 6), the
    // mode control (slot 5) and return trim and switch (slot 3) are each added independently.
    // Slots 5 and 6 are input-only, so aux and FX-return preamps can have at most the slot 3
    // parts.
    if (hasSlot(4)) {
      ModeKind preamp=new ModeKind();
      if (hasSlot(6)) {
        ChannelProcessor node=this;
        FilterSettings settings=preamp;
        Property invert=node.mixer.metering.createBoolean(node.address.getPath()+"/preamp/invert",false);
        node.registry.onRemoved(invert);
        settings.setInvert(invert);
      }
      if (hasSlot(5)) {
        preamp.control=new ModeKind.Control(this);
        preamp.addControls(new Widget[]{preamp.control});
      }
      if (hasSlot(3)) {
        ChannelProcessor node=this;
        // Return trim starts at 0.0 and takes its range from the route style's trim.
        preamp.returnTrim=node.mixer.metering.createFloatWith(node.address.getPath()+"/preamp/rtntrim",0.0F,node.style.trim);
        preamp.addTypedProperty(ModeKind.RETURN_TRIM,preamp.returnTrim);
        node.registry.onRemoved(preamp.returnTrim);
        preamp.returnSwitch=node.mixer.metering.createBoolean(node.address.getPath()+"/preamp/rtnsw",false);
        preamp.addTypedProperty(ModeKind.RETURN_SWITCH,preamp.returnSwitch).span=14;
        node.registry.onRemoved(preamp.returnSwitch);
      }
      return preamp;
    }
    return null;
  }

  @Override public final AbstractChannelFactory<?> createCollector() {
    String group="/mix"; if (channelType.type==8) group="";
    Seats seats=new Seats(this,group);
    // Levels need slot 8 and pans need slot 7. The main bus has slot 8 but not slot 7, so its
    // seats get levels and no pans.
    if (hasSlot(8)) seats.enableLevels();
    if (hasSlot(7)) seats.enablePans();
    return seats;
  }

  @Override
  public final Document2 createOutput() {
    if (hasSlot(9)) return new OutputPanel(this);
    return null;
  }

  @Override public final DynamicsControls createMode() {
    if (hasSlot(10)) {
      // Slot 10 covers the input, mix, main and main-mono buses. Slot 11 marks dynamics as post-EQ
      // only on input and mix buses.
      DynamicsBuilder dynamics=new RoutingFactory(this);
      if (hasSlot(11)) dynamics.postEq=true;
      return dynamics.build();
    }
    return null;
  }

  @Override public final InputView createFilter() {
    return null;
  }

  @Override public final Controllable createEqGate() {
    if (hasSlot(12)) {
      // The EQ size comes from the slot's limit. Slot 13 makes the EQ advanced, which in the table
      // applies only to mix and main buses.
      int eqSize=getSlot(12).limit;
      EqBuilder eq=new EqBuilder(this,eqSize);
      if (hasSlot(13)) eq.advanced=true;
      return eq.build();
    }
    return null;
  }

  @Override public final EqProperties createCounter() {
    return null;
  }

  @Override public final DelayControls createDelayPolicy() {
    return null;
  }

  @Override public final GroupRouting createGroups() {
    if(hasSlot(15)) return new GroupBuilder(this).build();
    return null;
  }

  @Override public final InsertSlot[] createExtras() {
    if (hasSlot(16)) return new InsertSlot[]{new ChannelInsert(this)};
    // Without slot 16 the result is an empty array rather than null, so iterating it needs no null
    // check.
    return new InsertSlot[0];
  }
}

/*
 * Builds one console channel node. Each create override returns a section builder's result or
 * null, and several sections are gated by hasSlot with a numeric id, so a node gets only the
 * sections its slots allow. onNodeReady adds bus-config, pre-mode and analyzer properties after
 * the base setup, and configureNode ties stereo width controls to the channel's link state. Each
 * property it creates comes from the plugin's metering adapter factory under the channel base path
 * and is registered with the owning factory.
 */
package lorviDex.routing13;

import lorviDex.binding6.Binding;
import lorviDex.bindings.CompositeBinding;
import lorviDex.bindings.ParameterBinding;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.Params;
import lorviDex.compressor4.BusTypeListener;
import lorviDex.compressor4.ChannelStripFactory;
import lorviDex.compressor4.CompressorBuilder;
import lorviDex.compressor4.DetectorBuilder;
import lorviDex.compressor4.ExtrasBuilder;
import lorviDex.compressor4.GateBuilder;
import lorviDex.compressor4.InputSourceBuilder;
import lorviDex.compressor4.LinkFactory;
import lorviDex.compressor4.ModeBuilder;
import lorviDex.compressor4.SendsFactory;
import lorviDex.control.Controllable;
import lorviDex.document.EqProperties;
import lorviDex.channel6.GateEffect;
import lorviDex.data.AdapterFactory;
import lorviDex.datamodel.ContainerNode;
import lorviDex.routing.BusRouteConfig;
import lorviDex.params.Param;
import lorviDex.choice.Choices;
import lorviDex.model3.ChannelPaths;
import lorviDex.observe.Property;
import lorviDex.slconsole.MixerPlugin;
import lorviDex.rta4.RtaController;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.SendParam;
import lorviDex.band.InputView;

import java.util.Arrays;

public final class BusRoutingProcessor extends NodeBuilder<MixerPlugin> {

  /**
   * getChannelBase() supplies the prefix for every metering property name below, such as the one
   * ending in "/solo".
   */
  public final ChannelPaths paramNames = new ChannelPaths(this);

  /** The buses a channel of the console sends to, as its channel strip factory numbers its sends. */
  public final BusSettings busSettings = new BusSettings(layout);

  /**
   * The send targets of a channel: one bus config for each mix (aux), FX send and subgroup bus of
   * the model, in the model's bus order, and whether the sends are stereo (not unless set).
   */
  public static final class BusSettings {
    public boolean stereo;
    public final java.util.List<lorviDex.busconfig.BusConfig> busConfigs = new java.util.ArrayList<>();

    BusSettings(lorviDex.mixer7.MixerBase model) {
      for (BusRouteConfig bus : model.getBuses()) {
        if (bus.type == 4 || bus.type == 2 || bus.type == 5) {
          busConfigs.add(new lorviDex.busconfig.BusConfig(bus));
        }
      }
    }
  }


  public BusRoutingProcessor(BusRoutingFactory factory, BusRouteConfig location, ParameterTable table) {
    super(factory, location, table);
  }

  /**
   * Keeps the base location but replaces its mode with the mode builder's default.
   */
  @Override
  public final RouteInfo createLocation() {
    RouteInfo location = super.createLocation();
    location.mode = ModeBuilder.defaultMode;
    return location;
  }

  @Override
  public final Property<Boolean> createCondition() {
    if (!hasSlot(3))
      return null;
    Property<Boolean> condition = ((MixerPlugin) context).metering.createBoolean(paramNames.getChannelBase() + "/solo", false);
    factory.register(condition);
    return condition;
  }

  @Override
  public final void onNodeReady(Channel channel) {
    super.onNodeReady(channel);

    // Slot 5 adds a container keyed "busCfg" (kind 2, label "Bus config") that listens for bus
    // type changes. Its mode property is the busmode float bound to the style's "mixMode"
    // parameter, and its pre-mode property is the auxpremode float bound to "gSTap".
    if (hasSlot(5)) {
      AdapterFactory factory = ((MixerPlugin) context).metering;
      Property busMode = factory.createFloatWith(paramNames.getChannelBase() + "/busmode", 0.0F, (Choices) null);
      this.factory.register(busMode);
      ParameterBinding busModeBinding = new ParameterBinding(busMode, style.getParam("mixMode"));
      // The listener receives the same binding that is then added as the mode property, so both
      // work on one value.
      ContainerNode busCfg = new BusTypeListener(channel, context, busModeBinding);
      Param channel5 = busCfg.getProperty();
      channel5.key = ("busCfg");
      channel5.kind = 2;
      channel5.label = ("Bus config");
      busCfg.addTypedProperty(Params.mode, busModeBinding);

      Property preMode = factory.createFloatWith(paramNames.getChannelBase() + "/auxpremode", 0.0F, (Choices) null);
      this.factory.register(preMode);
      busCfg.addTypedProperty(Params.Routing.preMode, new ParameterBinding(preMode, style.getParam("gSTap")));

      channel.properties.addChild(busCfg, false);
    }

    // Only channels with an analyzer get the two RTA flags, active and pre, both false initially
    // and hidden.
    if (channel.analyzer != null) {
      Property param = ((MixerPlugin) context).metering.createBoolean(paramNames.getChannelBase() + "/rta_active", false);
      factory.register(param);
      channel.properties.addTypedProperty(RtaController.rtaActiveKey, param).setVisible(false);

      param = ((MixerPlugin) context).metering.createBoolean(paramNames.getChannelBase() + "/rta_pre", false);
      factory.register(param);
      channel.properties.addTypedProperty(RtaController.rtaPreKey, param).setVisible(false);
    }
    // Slot 20 gives the channel a route built by the link factory.
    if (hasSlot(20))
      channel.setRoute(new LinkFactory(this).build());
  }

  @Override
  public final void configureNode(int index, Channel channel, Channel[] channelMap) {
    super.configureNode(index, channel, channelMap);
    Property param;
    if ((channel.mixer.source != null) && ((param = channel.mixer.getAdapterByName("width")) != null)) {
      Property rnd = channel.config.stereoLink;
      Property linked = channel.config.getAdapterByName("linkPan");
      // One AndBinding is shared by the mixer and every send, so all widths follow the same two
      // inputs.
      CompositeBinding.AndBinding link = new CompositeBinding.AndBinding(Arrays.asList(new Property[]{rnd, linked}));
      Binding bind = new Binding(channel.mixer.source);
      bind.attachPrimary(link, param);
      channel.mixer.addBinding(bind);

      for (SendParam sendParam : channel.mixer.sends) {
        // Sends that have no width parameter are skipped.
        if ((param = sendParam.getAdapterByName("width")) != null) {
          Binding send = new Binding(sendParam.source);
          send.attach(link, param);
          sendParam.addBinding(send);
        }
      }
    }
  }

  @Override
  public final InputRouting createLayout() {
    // The input source layout is built for every node from describe(), with no slot check.
    return (new InputSourceBuilder(this, describe())).build();
  }

  @Override
  public final FilterSettings createDescriptor() {
    // Without slot 7 the node has no filter descriptor.
    if (!hasSlot(7))
      return null;
    return (new ModeBuilder(this)).build();
  }

  @Override
  public final AbstractChannelFactory<?> createCollector() {
    return (new ChannelStripFactory(this) );
  }

  @Override
  public final GateEffect createOutput() {
    // Without slot 4 there is no gate output.
    if (!hasSlot(4))
      return null;
    return (new GateBuilder(this)).build();
  }

  /**
   * No dynamics controls are made here, and createEqGate and createCounter likewise return null.
   */
  @Override
  public final DynamicsControls createMode() {
    return null;
  }

  @Override
  public final Controllable createDynGate() {
    // Without slot 6 there is no compressor.
    if (!hasSlot(6))
      return null;
    return new CompressorBuilder(this).build();
  }

  @Override
  public final Controllable createEqGate() {
    return null;
  }

  @Override
  public final InputView createFilter() {
    // Slot 2 enables the extras; slot 13 then sets them to 6 columns (3 << 1), otherwise the
    // builder keeps its own column count.
    if (!hasSlot(2))
      return null;
    ExtrasBuilder controls = (new ExtrasBuilder(this) );
    if (hasSlot(13))
      controls.columns = (3 << 1);
    return controls.build();
  }

  @Override
  public final EqProperties createCounter() {
    return null;
  }

  @Override
  public final DelayControls createDelayPolicy() {
    // Slot 8 takes precedence over slot 9: with both, the standard delay range is used; with only
    // 9, the extended range; with neither, no delay controls.
    if (hasSlot(8))
      return (new DetectorBuilder(this, style.delayRange)).build();
    if (hasSlot(9))
      return (new DetectorBuilder(this, style.extendedDelayRange)).build();
    return null;
  }

  @Override
  public final GroupRouting createGroups() {
    // Either aux flag is enough to build sends, and both flags are passed on to the sends factory
    // unchanged.
    boolean wideAux = hasSlot(19);
    boolean standardAux = hasSlot(16);
    if (!wideAux && !standardAux)
      return null;
    return (new SendsFactory(this, wideAux, standardAux)).build();
  }
}

/*
 * Builds one mixer channel's strip. Most factory methods return a control section only when
 * hasSlot reports the matching op number, and null otherwise. After the inherited setup,
 * onNodeReady adds per-channel extras: a peak value for stereo output and, when slot 16 is
 * present, a bus-config node that holds a scaled pre/post tap parameter. Parameter names begin
 * with the channel name from ChannelNames followed by ".Control.0.".
 */
package lorviDex.strip2;

import lorviDex.bindings.ParameterBinding;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.connect.ChannelNames;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.Params;
import lorviDex.data.AdapterFactory;
import lorviDex.datamodel.ContainerNode;
import lorviDex.mixer22.MixerDevice;
import lorviDex.document.EqProperties;
import lorviDex.document.Document2;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.observe.Property;
import lorviDex.options.OptionList;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel22.ChannelNameSection;
import lorviDex.channel22.CompressorSection;
import lorviDex.channel22.EqSection;
import lorviDex.channel22.FaderSection;
import lorviDex.channel22.GateSection;
import lorviDex.channel22.InputSection;
import lorviDex.channel22.LinkSection;
import lorviDex.channel22.PhaseSection;
import lorviDex.channel22.SendsSection;
import lorviDex.band.InputView;

public final class ChannelStrip extends NodeBuilder<MixerDevice> {
  public final ChannelNames controlNames;
  /** The bus groups the strip sends to (see {@link lorviDex.busconfig.BusConfig.Layout}). */
  public final lorviDex.busconfig.BusConfig.Layout busLayout;

  public ChannelStrip(ChannelStripSet builder, BusRouteConfig bus, ChannelRoutes resolver) {
    super(builder, bus, resolver);
    this.controlNames = new ChannelNames(this);
    // busLayout is derived from the same bus config that was given to the super constructor.
    this.busLayout = new lorviDex.busconfig.BusConfig.Layout(bus);
  }

  @Override
  public void onNodeReady(Channel built) {
    super.onNodeReady(built);
    // A stereo channel's meter map (connect.MixSession) gives its right level as its output curve.
    if (this.spec.stereo) built.curveOut = new lorviDex.model2.PeakValue();

    if (this.hasSlot(16)) {
      var node = new ContainerNode();
      // The name always uses control index 0, for example "<channel>.Control.0.Pre/Post", with a
      // default of 0f.
      var tapParam = this.context.metering.createFloatWith(this.controlNames.channelName() + ".Control." + 0 + ".Pre/Post", 0f, new OptionList(""));
      AdapterFactory.attach(tapParam);
      ParameterBinding controller = new ParameterBinding(tapParam, style.getParam("tap")) {
        @Override
        public Float toValue(Integer index) {
          // Raw steps are scaled by 3/1024: if the base conversion gives 1024 the value is 3f, and
          // 512 gives 1.5f. toRaw divides by the same factor to undo this.
          return super.toValue(index) * (3f / 1024f);
        }

        @Override
        public Integer toRaw(Float value) {
          return super.toRaw(value / (3f / 1024f));
        }

        @Override
        public Object convertToRaw(Object value) {
          // The Object casts require a Float here and an Integer in convertToValue; any other type
          // throws ClassCastException.
          return this.toRaw((Float) value);
        }

        @Override
        public Object convertToValue(Object raw) {
          return this.toValue((Integer) raw);
        }
      };
      var tap = Params.RoutingParams.tap;
      node.addTypedProperty(tap, controller);

      var info = node.getProperty();
      // The node is labelled "Bus config" under the key busCfg, spans two units, and is added with
      // false as addChild's second argument.
      info.key = "busCfg";
      info.span = 2;
      info.label = "Bus config";
      built.properties.addChild(node, false);
    }
  }

  @Override
  public RouteInfo createLocation() {
    var location = super.createLocation();
    // Copies the spec's selected flag onto the location that the base builder created.
    location.selected = this.spec.selected;
    return location;
  }

  @Override
  public Property<Boolean> createCondition() {
    // Without slot 2 the strip has no solo condition; otherwise a Solo boolean is created with a
    // default of false and attached.
    if (!this.hasSlot(2)) {
      return null;
    }
    var soloParam = this.context.metering.createBoolean(this.controlNames.channelName() + ".Control." + 0 + ".Solo", false);
    AdapterFactory.attach(soloParam);
    return soloParam;
  }

  @Override
  public InputRouting createLayout() {
    return new ChannelNameSection(this, this.describe()).build();
  }

  @Override
  public FilterSettings createDescriptor() {
    if (!this.hasSlot(8)) {
      return null;
    }
    return new PhaseSection(this).build();
  }

  @Override
  public AbstractChannelFactory<?> createCollector() {
    // Unlike the other section factories, this one is not gated by a slot, and it returns the
    // section without calling build.
    return new FaderSection(this);
  }

  @Override
  public Document2 createOutput() {
    if (!this.hasSlot(3)) {
      return null;
    }
    return new GateSection(this).build();
  }

  @Override
  public DynamicsControls createMode() {
    if (!this.hasSlot(4)) {
      return null;
    }
    return new CompressorSection(this).build();
  }

  @Override
  public InputView createFilter() {
    // The slots are checked in the order 1, 11, 12, so the first one present picks the EQ, passing
    // 4, 2 or 6 and different flags to EqSection.
    if (this.hasSlot(1)) {
      return new EqSection(this, 4, true, false).build();
    } else if (this.hasSlot(11)) {
      return new EqSection(this, 2, false, true).build();
    } else if (this.hasSlot(12)) {
      return new EqSection(this, 6, true, false).build();
    }
    return null;
  }

  @Override
  public BypassRoute createOptions() {
    if (this.hasSlot(15)) {
      return new LinkSection(this).build();
    }
    return null;
  }

  @Override
  public EqProperties createCounter() {
    // Always null; no slot enables this section.
    return null;
  }

  @Override
  public DelayControls createDelayPolicy() {
    if (this.hasSlot(6)) {
      return new InputSection(this).build();
    }
    return null;
  }

  @Override
  public GroupRouting createGroups() {
    if (!this.hasSlot(5)) {
      return null;
    }
    return new SendsSection(this).build();
  }
}

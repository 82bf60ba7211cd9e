/*
 * Builds the parts of one mixer channel for a route: a root Channel node and optional sections
 * made by helper builders, each of which receives this node. A section gated by hasSlot returns
 * null when its slot is absent, and several sections always return null. The channel's parameter
 * paths come from channelDef, which is derived once in the constructor, so every section addresses
 * the same channel.
 */
package lorviDex.channel27;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel28.BankBuilder;
import lorviDex.channel28.ChannelsBuilder;
import lorviDex.channel28.EqualizerFactory;
import lorviDex.channel28.InputFactory;
import lorviDex.channel28.InsertFactory;
import lorviDex.channel28.LabelBuilder;
import lorviDex.channel28.StripFactory;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.data.AdapterFactory;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.dynamics9.LevelSection;
import lorviDex.dynamics9.ToggleBuilder;
import lorviDex.effect2.EffectPluginBase;
import lorviDex.util.Functions;
import lorviDex.ops.OpTable;
import lorviDex.observe.Property;
import lorviDex.paths3.MixingPaths;
import lorviDex.routing.BusRouteConfig;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.band.InputView;

public final class ChannelNode extends NodeBuilder<EffectPluginBase<?>> {
  public final MixingPaths channelDef;

  public ChannelNode(ChannelFactory registry, BusRouteConfig config, OpTable layout, Functions.Function2 route) {
    super(registry, config, layout);
    // channelDef is assigned only after super(...) returns, so it is still null while the
    // NodeBuilder constructor runs; the cast throws if the route function returns anything but
    // MixingPaths.
    channelDef = (MixingPaths) route.get(this);
  }

  @Override
  public final Channel createRootNode() {
    // Type 8 selects the compact channel, built with a true flag. Any other type gets the default
    // channel, and both use the context's queue.
    return spec.type == 8
        ? new Channel.CompactChannel(context.context.getQueue(), true)
        : new Channel.DefaultChannel(context.context.getQueue());
  }

  @Override
  public final void onNodeReady(Channel node) {
    // Inserts are attached to the finished node, and only when slot 15 is present.
    if (hasSlot(15)) {
      node.setInserts(new InsertFactory(this).build());
    }
  }

  @Override
  public final RouteInfo createLocation() {
    RouteInfo route = super.createLocation();
    // The route built by the superclass only gains the selected flag copied from spec.
    route.selected = spec.selected;
    return route;
  }

  @Override
  public final Property<Boolean> createCondition() {
    AdapterFactory adapters = ((EffectPluginBase) context).metering;
    MixingPaths channelDef = this.channelDef;
    // The condition is a boolean adapter, default false, on the Cue,0/On path under the Volatile
    // branch for the channel name at index 0.
    Property cueOn = adapters.createBoolean("Volatile/" + channelDef.channelName(0) + "/Cue,0/On", false);
    AdapterFactory.attach(cueOn);
    return cueOn;
  }

  @Override
  public final BypassRoute createOptions() {
    if (hasSlot(14)) {
      MixingPaths channelDef = this.channelDef;
      // With slot 14, options are a toggle bound to the ChannelLink/GroupId path under the
      // channel's root path; without it there are none.
      return new ToggleBuilder(this, channelDef.rootPath(0) + "/ChannelLink/GroupId").buildToggle();
    }
    return null;
  }

  @Override
  public final InputRouting createLayout() {
    String description = describe();
    // The label section is built from the text returned by describe().
    return new LabelBuilder(this, description).build();
  }

  @Override
  public final FilterSettings createDescriptor() {
    if (hasSlot(4)) {
      return new InputFactory(this).build();
    }
    return null;
  }

  @Override
  public final AbstractChannelFactory<?> createCollector() {
    // The collector is built unconditionally, unlike the slot-gated sections.
    return new StripFactory(this);
  }

  @Override
  public final Document2 createOutput() {
    return null;
  }

  @Override
  public final Controllable createGateTrigger() {
    if (hasSlot(0)) {
      // Slot 0 builds a bank panel that applies its pages through Channel::setGate. createDynGate
      // uses slot 1 with setDynamics, and that slot number also chooses the dynamics path and
      // default type inside BankBuilder.
      return new BankBuilder(this, 0, Channel::setGate).build();
    }
    return null;
  }

  @Override
  public final DynamicsControls createMode() {
    return null;
  }

  @Override
  public final Controllable createDynGate() {
    if (hasSlot(1)) {
      return new BankBuilder(this, 1, Channel::setDynamics).build();
    }
    return null;
  }

  @Override
  public final Controllable createEqGate() {
    // Slot 5 is checked first, so it wins when both slots are present; it passes 4 to
    // EqualizerFactory, while slot 6 passes 8.
    if (hasSlot(5)) {
      return new EqualizerFactory(this, 4).build();
    } else if (hasSlot(6)) {
      return new EqualizerFactory(this, 8).build();
    }
    return null;
  }

  @Override
  public final InputView createFilter() {
    return null;
  }

  @Override
  public final EqProperties createCounter() {
    return null;
  }

  @Override
  public final DelayControls createDelayPolicy() {
    if (hasSlot(3)) {
      // With slot 3, LevelSection receives channelDef directly rather than reading it through this
      // builder.
      return new LevelSection(this, channelDef).createLevelControls();
    }
    return null;
  }

  @Override
  public final GroupRouting createGroups() {
    if (hasSlot(2)) {
      // With slot 2, the mute and DCA group controls come from ChannelsBuilder.
      return new ChannelsBuilder(this).build();
    }
    return null;
  }
}

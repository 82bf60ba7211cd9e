package lorviDex.strips;

import lorviDex.channel5.Channel;
import lorviDex.channel6.BypassRoute;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.Params;
import lorviDex.control.Controllable;
import lorviDex.document.EqProperties;
import lorviDex.dispatch2.Describer;
import lorviDex.dynamics9.AutoMixerSection;
import lorviDex.dynamics9.CompressorBuilder;
import lorviDex.dynamics9.FaderSection;
import lorviDex.dynamics9.GateBuilder;
import lorviDex.dynamics9.GeqBuilder;
import lorviDex.dynamics9.InputBuilder;
import lorviDex.dynamics9.LabelSection;
import lorviDex.dynamics9.LevelSection;
import lorviDex.dynamics9.ParametricEqBuilder;
import lorviDex.dynamics9.SourceSection;
import lorviDex.dynamics9.ToggleBuilder;
import lorviDex.document.Document2;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.observe.Property;
import lorviDex.paths2.ChannelPaths;
import lorviDex.effect2.EffectPluginBase;
import lorviDex.channel5.RouteInfo;
import lorviDex.routing.BusRouteConfig;
import lorviDex.routing.binding.RoutingSelectorFactory;
import lorviDex.util.Functions;
import lorviDex.band.InputView;

/**
 * Node builder for a single channel strip.
 */
public class ChannelStrip extends NodeBuilder<EffectPluginBase<?>> {

  /**
   * The provider for the paths.
   */
  public final ChannelPaths paths;


  /**
   * Create the node descriptor instance.
   */
  public ChannelStrip( final NodeBatch<EffectPluginBase<?>> context,
                       final BusRouteConfig spec,
                       final OpTable layout,
                       final Functions.Function2<Describer, NodeBuilder<?>> pathFactory ) {

    // construct super class
    super(context, spec, layout);

    // store paths reference
    this.paths = (ChannelPaths)pathFactory.get(this);
  }

  /**
   * Create the node bundle instance.
   */
  @Override
  public final RouteInfo createLocation() {
    RouteInfo result = super.createLocation();
    // A stereo route starts selected.
    result.selected = spec.stereo;
    return result;
  }

  /**
   * Callback: add the automixer controls if the layout has an
   * automixer entry that covers this strip's index.
   */
  @Override
  public final void onNodeReady( final Channel channel ) {
    super.onNodeReady(channel);
    OpDescriptor amm;
    // Layout entry 16 exists only when the automixer is turned on in the target settings.
    if((amm = getSlot(16)) != null) {
      // Only strips whose index is below the entry's count get automixer controls.
      if(index < amm.limit) {
        ChannelControl ammControls = new AutoMixerSection(this).createAutoMixerControls();
        // Sets the display order of the automixer property within the channel.
        ammControls.getProperty().order = 23;
        // Registered under the key that AutomixerSection looks up when it collects channel
        // controls.
        channel.properties.bindTo(ammControls, Params.AmmParams.ammSettings);
      }
    }
  }

  /**
   * Return toggle option generator.
   */
  @Override
  public BypassRoute createOptions() {

    // Slot 13 takes precedence: when it is present, the slot 8 routing selector is never built.
    if( hasSlot(13) ) {

      // channel link group control
      return new ToggleBuilder(this, paths.mixingPath(0)+ "/ChannelLink/GroupId").buildToggle();

    } else if( hasSlot(8) ) {

      // routing selection button
      return new RoutingSelectorFactory(this).createSelector();

    } else {
      return null;
    }
  }

  /**
   * Return the cue switch or null if there is none.
   */
  @Override
  public final Property<Boolean> createCondition() {
    if(hasSlot(9)) {
      // The cue flag sits under a volatile path keyed by the channel path.
      Property<Boolean> cue =
        ((EffectPluginBase)context).metering.createBoolean(
          "Volatile/Cue/"+paths.channelPath(0)+"/On",
          false);
      factory.onRemoved(cue);
      return cue;
    } else {
      return null;
    }
  }

  /**
   * Return the label configuration.  For sources of kind 1, the
   * default name is built from the prefix and the L/R side.
   */
  @Override
  public final InputRouting createLayout() {
    String type = describe();

    // create left/right channel names
    if(spec.type == 1) {
      String suffix = "";
      // Even indices are the left side and odd the right, so the strips form L/R pairs.
      if(index % 2 == 0) {
        suffix = " L";
      } else {
        suffix = " R";
      }
      if(spec.count > 1) {
        // With more than one channel the pair number is prefixed: index 3 gives "2 R".
        suffix = (index/2)+1 + suffix;
      }
      // Sources of any other kind keep the described name.
      type = spec.prefix + suffix;
    }

    // The label text is only the default shown while the name control is empty.
    return new LabelSection(this, type).createLabelControls();
  }

  /**
   * Return the input configuration.
   */
  @Override
  public final FilterSettings createDescriptor() {
    if(hasSlot(4)) {
      return new InputBuilder(this).buildInput();
    } else {
      return null;
    }
  }

  /**
   * Return the fader configuration.
   */
  @Override
  public final AbstractChannelFactory<?> createCollector() {
    return new FaderSection(this);
  }

  /**
   * Not supported, always null.
   */
  @Override
  public Document2 createOutput() {
    // Strips never provide an output box.
    return null;
  }

  /**
   * Return the gate control.
   */
  @Override
  public Controllable createGateTrigger() {
    if(hasSlot(0)) {
      return new GateBuilder(this).buildDucker();
    } else {
      return null;
    }
  }

  /**
   * Not supported, always null.
   */
  @Override
  public final DynamicsControls createMode() {
    // Strips never provide a dynamics mode control.
    return null;
  }

  /**
   * Return the compressor control.
   */
  @Override
  public final Controllable createDynGate() {
    if(hasSlot(1)) {
      return new CompressorBuilder(this).build();
    } else {
      return null;
    }
  }

  /**
   * Return the parametric eq configuration.
   */
  @Override
  public InputView createFilter() {
    if(hasSlot(5)) {
      // The parametric EQ is built with 4 as its count argument.
      return new ParametricEqBuilder(this, 4).buildPeq();
    } else {
      return null;
    }
  }

  /**
   * Return the graphic eq configuration.
   */
  @Override
  public final EqProperties createCounter() {
    if(hasSlot(6)) {
      return new GeqBuilder(this).buildGeq();
    } else {
      return null;
    }
  }

  /**
   * Return the delay configuration.
   */
  @Override
  public final DelayControls createDelayPolicy() {
    if(hasSlot(3)) {
      // The paths object is passed as the describer that supplies the on and time paths.
      return new LevelSection(this, paths).createLevelControls();
    } else {
      return null;
    }
  }

  /**
   * Return the source configuration.
   */
  @Override
  public final GroupRouting createGroups() {
    if(hasSlot(2)) {
      return new SourceSection(this).createSourceControls();
    } else {
      return null;
    }
  }

}

/*
 * Sets up a console's mixer. loadSettings builds the input strip, automix, output routing, solo
 * and mute sections and the timer tasks, and the overridden create methods supply the model,
 * meters, routes, mute groups, preamps and other collaborators. The strip made in loadSettings is
 * shared state: getInputSource, createRouteConfig and createRoute all read it, and it stays null
 * before loading or when the session is offline. Subclasses change the strip, sends, solo and mute
 * sections, model, preamp layout and output routing through the protected and non-final factory
 * methods, which loadSettings calls in a fixed order.
 */
package lorviDex.mixer18;

import lorviDex.analyzer.ConsoleRta;
import lorviDex.automix.AutomixGroup;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.TrackRouter;
import lorviDex.builder.NodeBuilder;
import lorviDex.builder.NodeSource;
import lorviDex.channel15.ChannelFactory;
import lorviDex.channel5.Channel;
import lorviDex.console4.ConsoleMenu;
import lorviDex.consolesession.ConsoleSession;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.xairsource.ChannelSourceControl;
import lorviDex.xairsource.HeadampControl;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.effect.EffectChain;
import lorviDex.extras.ExtrasSearch;
import lorviDex.fxchain.ConsoleEffectChain;
import lorviDex.group.CellGroup;
import lorviDex.holder.SourceBinding;
import lorviDex.inputs3.InputListSelector;
import lorviDex.inputs3.ReturnInputSource;
import lorviDex.layers.LayerRegistry;
import lorviDex.meters.MeterBinding;
import lorviDex.meters.MeterController;
import lorviDex.meters.EngineMeterSource;
import lorviDex.meter.MeterSource;
import lorviDex.refresh.Refresher;
import lorviDex.meterview.Runtime;
import lorviDex.mix2.MixContext;
import lorviDex.mixer20.SoloClear;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.usersettings.MixerSettings;
import lorviDex.xairprofile.Xr18Profile;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.mutegroup.MuteGroupSlot;
import lorviDex.observe.Property;
import lorviDex.routing21.RoutingConfig;
import lorviDex.routing21.RoutingParamParser;
import lorviDex.panels.ExtendedSoloSection;
import lorviDex.panels.MuteSection;
import lorviDex.panels.SectionUpdater;
import lorviDex.panels.SoloSection;
import lorviDex.processing.ProcessingContext;
import lorviDex.remote.RoutingPathProvider;
import lorviDex.rta.RtaState;
import lorviDex.scope.ScopeFilter;
import lorviDex.timeline.SceneUtils;
import lorviDex.settings4.Setting;
import lorviDex.sources.SlotInfo;
import lorviDex.sync.SyncTask;
import lorviDex.target.Target2;
import lorviDex.ui.SearchSource;
import lorviDex.util.Functions;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseMixer extends ConsoleBase<MixerBase> {
  /**
   * Input source model from createStrip; it stays null until an online loadSettings runs.
   */
  private TableModel strip;
  /**
   * Output routing tree made during loadSettings; subclasses shape it through createOutRouting.
   */
  public RoutingConfig outRouting;

  public BaseMixer(Target2 console) {
    super(console);
  }

  @Override public void loadSettings(MixerSettings settings) {
    // Offline, only a session state is made and everything below is skipped, so strip and
    // outRouting stay null.
    if (settings.state.offline) {
      sessionState = createSessionState();
      return;
    }
    // The strip is made before the sections, so from here on getInputSource, createRouteConfig and
    // createRoute see it; subclasses choose its type by overriding createStrip.
    strip = createStrip();

    var automix = new AutomixGroup(getConnection(), this);
    automix.getProperty().withHeader();
    outbox.bindTo(automix, SettingKeys.automixKey);
    outRouting = createOutRouting();
    var property = outRouting.getProperty();
    // Keyed "outRouting" with a header, a border and width 25, then added to the outbox as a child
    // rather than bound under a settings key like the other sections.
    property.key = "outRouting";
    property.withHeader().withBorder().width = 25;
    outbox.addChild(outRouting, false);

    var soloSection = createSoloSection();
    // The solo and mute sections share width 27, and each is bound under its own settings key.
    soloSection.getProperty().width = 27;
    outbox.bindTo(soloSection, SettingKeys.preferencesKey);

    var muteSection = createMuteSection();
    muteSection.getProperty().width = 27;
    outbox.bindTo(muteSection, SettingKeys.MonitorKeys.monitorKey);
    // Both timer tasks are added only on the online path; SectionUpdater gets the connection and
    // this mixer.
    timer.add(new SectionUpdater(getConnection(), this));
    timer.add(new SyncTask());
  }

  @Override public final void applySettings(MixerSettings settings) {
    super.applySettings(settings);
    if (settings.state.offline) return;
    // Runs after super.applySettings. The "exclSolo" extra defaults to false when absent and is
    // passed to the settings helper, which createSettingsHelper makes as a SoloClear.
    boolean exclusiveSolo = settings.extraData.getAs("exclSolo", Boolean.FALSE, Boolean.class);
    settingsHelper.setAttached(exclusiveSolo);
  }

  @Override public final List<Setting> getSettingDescriptors() {
    var options = super.getSettingDescriptors();
    // Adds the exclusive-solo option to the inherited list; its key must match the one
    // applySettings reads.
    options.add(new Setting("exclSolo",
      "Exclusive solo",
      "Exclusive solo option (app only)"
    ));
    return options;
  }

  @Override public final MeterSource createMeterSource() {
    return new EngineMeterSource(getEngine());
  }

  /** The input source model the channels' source lists come from: the strip made on load. */
  @Override public final TableModel getInputSource() {
    return strip;
  }

  protected TableModel createStrip() {
    return new ReturnInputSource();
  }

  @Override public final CellGroup createSettingsHelper() {
    return new SoloClear(this);
  }

  protected MuteSection createMuteSection() {
    return new MuteSection(this, getConnection());
  }

  protected SoloSection createSoloSection() {
    return new ExtendedSoloSection(getConnection(), this);
  }

  @Override public final LayerRegistry createPresenter(MixContext context) {
    return new ConsoleMenu(context);
  }

  @Override public SourceBinding createSendTarget(Channel channel, int ch) {
    return new ChannelSourceControl(this, channel, ch);
  }

  @Override public final TrackRouter createRoute(Channel channel, int slot) {
    // Send channels get no route; other channels get an input list selector over the strip, or
    // null if no strip was made (offline or not yet loaded).
    if (channel.isSendChannel()) return null;
    return (strip == null) ? null : new InputListSelector(strip, channel, slot);
  }

  @Override public final TableModel createRouteConfig() {
    return strip;
  }

  @Override public final MuteGroup[] createMuteGroups(MixerSettings settings) {
    // Four mute groups: group i reads the boolean at "/config/mute/(i+1)", so slot 0 uses
    // "/config/mute/1". Each starts false and is handed to the connection's onRemoved before being
    // wrapped.
    MuteGroup[] slots = new MuteGroup[4];
    for (int i = 0; i < slots.length; ++i) {
      var field = metering.createBoolean("/config/mute/" + (i + 1), false);
      getConnection().onRemoved(field);
      slots[i] = new MuteGroupSlot(field, i, settings);
    }
    return slots;
  }

  @Override public MixerBase createModel() {
    return new Xr18Profile();
  }

  @Override public final Refresher createRefresher() {
    return new MeterBinding(model);
  }

  @Override public final RtaState createRta() {
    return new ConsoleRta(this, getConnection());
  }

  @Override public Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
    final List<PreampSettings> sources = new ArrayList<>();
    // Sixteen headamp controls for indices 0-15 with the flag true, then one for index 16 with the
    // flag false, 17 in all; no route list is returned.
    for (int i = 0; i < 16; ++i) {
      sources.add(new HeadampControl(this, getConnection(), i, true));
    }
    sources.add(new HeadampControl(this, getConnection(), 16, false));
    return new Pair<>(sources, null);
  }

  @Override public final NodeSource createLayout(ScopeFilter filter) {
    return new ChannelFactory(this, filter);
  }

  protected RoutingConfig createOutRouting() {
    var config = new RoutingConfig.RoutingConfigBuilder(this, getConnection())
      .withMain()
      .withAux(6)
      .withUltranet();
    // Eighteen USB playback endpoints, one per index under "/routing/usb/", each given source and
    // position params from the builder's source and graph.
    config.config.usbPlayback = new RoutingParamParser[18];
    for (int i = 0; i < 18; ++i) {
      config.config.usbPlayback[i] = new RoutingParamParser.RoutingEndpoint("/routing/usb/", i,
        config.source, config.graph
      ).addSource().addPosition().params;
    }
    // The endpoints are gathered into one container keyed "usbIf" and added to the routing config
    // as a single child group.
    GroupBlock node = ContainerNode.fromList(Arrays.asList(config.config.usbPlayback));
    node.getProperty().key = "usbIf";

    config.config.addChild(node, false);
    return config.config;
  }

  @Override public final SlotInfo resolveSlot(Channel channel, int ch) {
    // Looks up the source slot for this channel and slot index; when there is no slot, an empty
    // SlotInfo is returned.
    var node = findSourceSlot(channel, ch);
    if (node == null) return SlotInfo.empty();
    // The invert param is exposed only when the channel at the slot's index has a route whose
    // inverted flag is true; a missing route counts as not inverted.
    boolean inverted = channels[node.index].route != null
      && channels[node.index].route.inverted.getValue();
    Property boost = node.boost;
    Property gate = null;
    // a gated slot exposes its gate instead of the boost
    if (node.hasGate()) {
      boost = null;
      gate = node.gate;
    }
    return new SlotInfo(
      node,
      boost,
      gate,
      inverted ? node.invertParam : null,
      node
    );
  }

  @Override public final ProcessingContext createControls() {
    return new ConsoleProcessingContext(this);
  }

  @Override public final EffectChain createEffects() {
    return new ConsoleEffectChain(this);
  }

  @Override public final SceneUtils createSessionState() {
    return new ConsoleSession(this);
  }

  @Override public final SearchSource createExtras() {
    var session = ((ConsoleSession) sessionState);
    // A connection restricted to some mixes has no session state (ConsoleBase.initialize), so no extras.
    if (session == null) return null;
    // The extras search is built over the session's last entry.
    return new ExtrasSearch(session.entries.get(session.entries.size() - 1));
  }

  @Override public final int getChannelCount() {
    // The method is final, so every subclass reports 31 channels as well.
    return 31;
  }

  public static Functions.Function2<RoutingPathProvider, NodeBuilder<?>> createOutRoutingFactory() {
    // Returns RoutingPathProvider's constructor as a factory function.
    return RoutingPathProvider::new;
  }

  @Override public final Runtime createRuntime() {
    // Each call builds a meter controller over a new sender created by the engine.
    return new MeterController(this, getEngine().createSender());
  }
}

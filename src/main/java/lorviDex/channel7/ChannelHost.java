/*
 * Builds the concrete channel host, whose data source is the MixerFactory from createMixerFactory.
 * Subclasses swap the factory by overriding that one method. The presenter step casts the
 * factory's default to ChannelMapperIds and uses it both as the IoRouter source and as the port
 * map for the inherited routings. Track view, session state and strip creation all look the
 * factory up in timer, so they rely on createPresenter(ScopeFilter) having registered it. The
 * remaining overrides return fixed builders for layout, sends, controls, effects and RTA.
 */
package lorviDex.channel7;

import lorviDex.avantis2.HardwareContext;
import lorviDex.binding7.TableModel;
import lorviDex.builder.NodeSource;
import lorviDex.channel5.Channel;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.compressor.CompressorNodeSource;
import lorviDex.controls5.ControlNode;
import lorviDex.effect.EffectChain;
import lorviDex.effects2.DynamicsEffect;
import lorviDex.equalizer2.ModuleGroup;
import lorviDex.holder.SourceBinding;
import lorviDex.inserts.InsertChainSlot;
import lorviDex.layers.LayerRegistry;
import lorviDex.refresh.Refresher;
import lorviDex.refresh.RefreshList;
import lorviDex.console2.Meters;
import lorviDex.metering.MeteringBase;
import lorviDex.mix2.MixContext;
import lorviDex.mixer12.StripChannels;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer9.ChannelMapperIds;
import lorviDex.mixer9.ParamIdSet;
import lorviDex.mixer9.MixerFactory;
import lorviDex.presets2.SceneManager;
import lorviDex.processing.ProcessingContext;
import lorviDex.providers.SourceProvider;
import lorviDex.routing4.IoRouter;
import lorviDex.scope.ScopeFilter;
import lorviDex.source4.ChannelSourceOption;
import lorviDex.target.Target2;
import lorviDex.timeline.SceneUtils;
import lorviDex.ui.SearchSource;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ChannelHost extends AbstractChannelHost {

  /**
   * Set only by createPresenter(LocalizedStrings); createRouteConfig returns null before that has
   * run.
   */
  private IoRouter ioRouter;

  public ChannelHost(final Target2 target) {
    super(target);
  }

  public MeteringBase createTrackView() {
    final MixerFactory controlRegistry = timer.find(MixerFactory.class);
    return new MeteringBase(this, controlRegistry);
  }

  protected MixerFactory createMixerFactory() {
    return new MixerFactory((ChannelLayout) model);
  }

  @Override
  protected final void createPresenter(final LocalizedStrings dataSource) {
    // The same object serves as the IoRouter source and as the PortMap passed to createParameters.
    final ChannelMapperIds source = (ChannelMapperIds) dataSource.getDefault();
    ioRouter = new IoRouter(source, getConnection(), this);
    createParameters(source, ioRouter);
  }

  @Override
  public NodeSource createLayout(final ScopeFilter filter) {
    return new CompressorNodeSource(this, filter);
  }

  @Override
  public final SourceBinding createSendTarget(final Channel sourceChannel, final int sendIndex) {
    return new InsertChainSlot(this, sourceChannel, sendIndex);
  }

  @Override
  public final LayerRegistry createPresenter(final MixContext context) {
    return new ControlNode(context);
  }

  @Override
  public final TableModel createRouteConfig() {
    return ioRouter;
  }

  @Override
  public final Refresher createRefresher() {
    final RefreshList builder = new RefreshList(model);
    // The refresh list holds exactly two entries, (0, 0) and (3, 0).
    builder.add(Refresher.Entry.of(0, 0));
    builder.add(Refresher.Entry.of(3, 0));
    return builder;
  }

  @Override
  public final SceneUtils createSessionState() {
    final MixerFactory controlRegistry = timer.find(MixerFactory.class);
    return new SceneManager(controlRegistry, this);
  }

  @Override
  public final ProcessingContext createControls() {
    return new DynamicsEffect(this);
  }

  @Override
  public final EffectChain createEffects() {
    return new ModuleGroup(this);
  }

  @Override
  public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
    final MixerFactory controlRegistry = timer.find(MixerFactory.class);
    // Each route pair's second value matches the size of a strip block built below: 12, then 128
    // three times.
    final List<lorviDex.holder.Pair> routes = new ArrayList<>();
    routes.add(new lorviDex.holder.Pair(0, 12));
    routes.add(new lorviDex.holder.Pair(3, 128));
    routes.add(new lorviDex.holder.Pair(1, 128));
    routes.add(new lorviDex.holder.Pair(2, 128));
    final List<PreampSettings> strips = new ArrayList<>();
    // Strips are appended in a fixed order: 12 analogue inputs, 128 Gx analogue inputs, then port
    // B inputs, giving 12 + 128 + 256 = 396 strips.
    for (int i = 0; i < 12; i++) {
      final ParamIdSet source = controlRegistry.createAnalogueInput(i);
      strips.add(new StripChannels(source, getConnection(), metering, controls));
    }
    for (int i = 0; i < 128; i++) {
      final ParamIdSet source = controlRegistry.createGxAnalogueInput(i);
      strips.add(new StripChannels(source, getConnection(), metering, controls));
    }
    for (int i = 0; i < 2; i++) {
      // All 128 inputs for i = 0 come before those for i = 1.
      for (int j = 0; j < 128; j++) {
        final ParamIdSet source = controlRegistry.createPortBInput(i, j);
        strips.add(new StripChannels(source, getConnection(), metering, controls));
      }
    }
    return new Pair<>(strips, routes);
  }

  @Override
  public SourceProvider createRta() {
    return new ChannelSourceOption();
  }

  @Override
  public final SearchSource createExtras() {
    return null;
  }

  @Override
  public final int getChannelCount() {
    // Fixed at 28, independent of the model.
    return 28;
  }

  @Override
  protected LocalizedStrings createDataSource() {
    // The data source is the mixer factory, so subclasses change both by overriding createMixerFactory.
    return createMixerFactory();
  }

  @Override
  public final MixerBase createModel() {
    return new HardwareContext();
  }

  @Override
  public Meters createRuntime() {
    return createTrackView();
  }
}

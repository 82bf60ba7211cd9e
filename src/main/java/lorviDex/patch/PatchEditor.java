/*
 * Supplies the patch editor's parts to AbstractChannelHost through factory methods, among them the
 * routing and signal-generator views, preset manager, refresher, strips, meters and protocol
 * handler. Shared objects pass through the timer registry: attachOutput adds a PresetManager, and
 * several methods look up the registered StageBoxManager. createPresenter(tree) stores the
 * IoRouting renderer and the SignalGeneratorManager overlay in fields that createRouteConfig and
 * getExtraPanels later return. Both therefore yield null if called before it.
 */
package lorviDex.patch;

import lorviDex.binding7.TableModel;
import lorviDex.processing.ProcessingContext;
import lorviDex.browsers.DefaultBrowser;
import lorviDex.channel5.Channel;
import lorviDex.effect.EffectChain;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.models.ModelFactory;
import lorviDex.builder.NodeSource;
import lorviDex.channel7.AbstractChannelHost;
import lorviDex.ui.SearchSource;
import lorviDex.iorouting.IoRouting;
import lorviDex.iorouting.SignalGeneratorManager;
import lorviDex.refresh.RefreshList;
import lorviDex.refresh.Refresher;
import lorviDex.remote4.DLiveProtocolHandler;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.rta.RtaState;
import lorviDex.meterviews.DefaultMeterView;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.layout10.DLiveMixer;
import lorviDex.target.Target2;
import lorviDex.group.Settings;
import lorviDex.patchchannels.PatchChannelView;
import lorviDex.presets5.PresetManager;
import lorviDex.presets5.ChannelStrip;
import lorviDex.stagebox.ChannelMapper;
import lorviDex.stagebox.StageBoxManager;
import lorviDex.inserts.InsertChainSlot;
import lorviDex.patchviews.PatchRoutingView;
import lorviDex.preamp.PreampAddress;
import lorviDex.mixer12.StripChannels;
import lorviDex.scope.ScopeFilter;
import lorviDex.routing4.RoutingBase;
import lorviDex.timeline.SceneUtils;
import lorviDex.mix2.MixContext;
import lorviDex.holder.SourceBinding;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.storage.StorageManager;
import lorviDex.util.Pair;
import lorviDex.layers.LayerRegistry;

import java.util.ArrayList;
import java.util.List;

public class PatchEditor extends AbstractChannelHost {
    private RoutingBase viewRenderer;
    private SignalGeneratorManager overlay;

    public PatchEditor(Target2 target) {
        super(target);
    }

    @Override
    public final Settings[] getExtraPanels() {
        // Returns a one-element array holding the overlay made in createPresenter; its element is
        // null until then.
        return new Settings[] { overlay };
    }

    @Override
    public final void attachOutput(LocalizedStrings tree, StorageManager storageManager) {
        // The preset manager goes into the service registry; subclasses look it up from there
        // after restoreState.
        timer.add(new PresetManager(tree, this));
    }

    @Override
    public LocalizedStrings<?> createDataSource() {
        return new StageBoxManager((ChannelLayout) model);
    }

    @Override
    public final void createPresenter(LocalizedStrings tree) {
        // The tree's default entry is cast to ChannelMapper, so it must be one.
        ChannelMapper model = (ChannelMapper) tree.getDefault();
        // The renderer has to exist before createParameters and before createRouteConfig is
        // called, so createPresenter must run first.
        this.viewRenderer = new IoRouting(model, getConnection(), this);

        // Parameters are built from the mapper and renderer before the overlay, which is created
        // last from the same tree and mapper.
        createParameters(model, this.viewRenderer);
        this.overlay = new SignalGeneratorManager(tree, model, getConnection(), this);
    }

    @Override
    public final NodeSource createLayout(ScopeFilter filter) {
        return new ModelFactory(this, filter);
    }

    @Override
    public final LayerRegistry createPresenter(MixContext context) {
        return new PatchRoutingView(context);
    }

    @Override
    public final SourceBinding createSendTarget(Channel channel, int index) {
        // Each call makes a new InsertChainSlot for the given channel and index.
        return new InsertChainSlot(this, channel, index);
    }

    @Override
    public final TableModel createRouteConfig() {
        return this.viewRenderer;
    }

    @Override
    public final Refresher createRefresher() {
        // Two refresh entries, (0, 0) and (3, 0), are queued on a list built over the mixer model.
        RefreshList layout; (layout = new RefreshList(model)).add(Refresher.Entry.of(0, 0));
        layout.add(Refresher.Entry.of(3, 0));

        return layout;
    }

    @Override
    public final SceneUtils createSessionState() {
        // StageBoxManager is looked up in the registry rather than built here, so these views
        // share the registered one.
        StageBoxManager model = timer.find(StageBoxManager.class);

        return new ChannelStrip(model, this);
    }

    @Override
    public ProcessingContext createControls() {
        return new DefaultBrowser(this);
    }

    @Override
    public EffectChain<?> createEffects() {
        return new PatchChannelView(this);
    }

    @Override
    public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        // Builds one StripChannels per address of the registered StageBoxManager, all sharing the
        // connection, metering and controls, and returns them with a fixed list of six pairs.
        StageBoxManager model = timer.find(StageBoxManager.class);
        List<PreampSettings> headamp = new ArrayList<>();
        List<lorviDex.holder.Pair> ranges = new ArrayList<>();

        ranges.add(new lorviDex.holder.Pair(0, 64));
        ranges.add(new lorviDex.holder.Pair(5, 32));
        ranges.add(new lorviDex.holder.Pair(6, 32));

        ranges.add(new lorviDex.holder.Pair(2, 128));
        ranges.add(new lorviDex.holder.Pair(3, 128));
        ranges.add(new lorviDex.holder.Pair(4, 128));

        // Strip order is fixed: inputs 0-63 sit at list indexes 0-63 and outputs at 64-127. Port
        // t, i then sits at 128 + 128 * t + i, so port t = 1, i = 5 lands at 261. That makes 512
        // strips in all.
        for (int i = 0; i < 64; i++) {
            PreampAddress source = model.getInput(i);
            headamp.add(new StripChannels(source, getConnection(), this.metering, this.controls));
        }
        for (int i = 0; i < 64; i++) {
            PreampAddress source = model.getOutput(i);
            headamp.add(new StripChannels(source, getConnection(), this.metering, this.controls));
        }

        for (int t = 0; t < 3; t++) {
            for (int i = 0; i < 128; i++) {
                PreampAddress source = model.getPort(t, i);
                headamp.add(new StripChannels(source, getConnection(), this.metering, this.controls));
            }
        }

        return new Pair<>(headamp, ranges);
    }

    @Override
    public final RtaState createRta() {
        return new DefaultMeterView();
    }

    @Override
    public final SearchSource createExtras() {
        return null;
    }

    @Override
    public final int getChannelCount() {
        return 28;
    }

    @Override
    public final MixerBase createModel() {
        // The mixer model is built from the target given to the constructor.
        return new DLiveMixer(this.target);
    }

    @Override
    public final RefreshRuntime createRuntime() {
        final PatchEditor editor = this;
        // Like createSessionState, this passes the registered StageBoxManager rather than a new
        // one, so the handler and the strip views share one instance.
        StageBoxManager model = timer.find(StageBoxManager.class);

        return new DLiveProtocolHandler(editor, model);
    }
}

package lorviDex.consoles;

import java.util.ArrayList;
import java.util.List;

import lorviDex.binding7.TableModel;
import lorviDex.builder.NodeSource;
import lorviDex.channel5.Channel;
import lorviDex.effect.EffectChain;
import lorviDex.effects.MixerEffectRack;
import lorviDex.holder.SourceBinding;
import lorviDex.limiter.ProcessorFactory;
import lorviDex.loopback.LoopbackHandler;
import lorviDex.meter.MeterRouting;
import lorviDex.mixer11.BaseMixer;
import lorviDex.mixer13.MixerFactory;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.pafl.PaflDevice;
import lorviDex.processing.FullProcessing;
import lorviDex.processing.ProcessingContext;
import lorviDex.rackinput.InputRouteModel;
import lorviDex.rackrouting.NoRouting;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.rta.RtaState;
import lorviDex.scope.ScopeFilter;
import lorviDex.target.Target2;
import lorviDex.timeline.SceneUtils;
import lorviDex.ui.SearchSource;
import lorviDex.usersettings.MixerSettings;
import lorviDex.util.Pair;

/**
 * The console of an iLive rack: its model is the rack's layout ({@link PaflDevice}, by the rack's
 * model name), its channels are built by the iLive's channel builders ({@link ProcessorFactory},
 * which address the objects of the iLive's {@link MixerFactory} and give the channels their
 * limiters), it has one effect rack per FX return, as mixer11.Mixer has ({@link MixerEffectRack}),
 * and its metering packets are decoded by {@link MeterRouting}. It has no scenes, mute groups,
 * preamp strips or login of its own.
 */
public final class IliveConsole extends lorviDex.device.DeviceConfig {

    /** The routing table of the console: the rack's input routing, made once the settings load. */
    public TableModel routing;

    public IliveConsole(Target2 target) {
        super(target);
    }

    @Override
    protected PaflDevice createModel() {
        return new PaflDevice(getContext().getModelName());
    }

    /**
     * Registers the rack's processors by name (the rack family's node factory, which the metering
     * client and the routing look up), as the other processor consoles register their data source.
     */
    @Override
    public void createPresenter(ScopeFilter filter) {
        // Registered under its class so loadSettings can find it with timer.find; this must run
        // before loadSettings.
        timer.add(new MixerFactory(model));
    }

    /**
     * The effect ports are mapped once the settings are loaded and the channels exist; the input
     * routing is then made on the rack's channel mapper.
     */
    @Override
    protected void loadSettings(MixerSettings config) {
        // Channels and inputs are mapped before the route model is made over the channel mapper.
        mapChannels();
        mapInputs();
        // The mapper must be a NoRouting, or the cast throws.
        routing = new InputRouteModel((NoRouting) timer.find(MixerFactory.class).createChannelMapper(), getConnection(), this);
    }

    @Override
    protected NodeSource createLayout(ScopeFilter filter) {
        return new ProcessorFactory(this, filter);
    }

    @Override
    public SourceBinding createSendTarget(Channel channel, int mode) {
        return new SourceBinding.DefaultSource();
    }

    @Override
    public TableModel createRouteConfig() {
        // Null until loadSettings has run.
        return routing;
    }

    @Override
    protected EffectChain<?> createEffects() {
        return new MixerEffectRack(this);
    }

    @Override
    protected SceneUtils createSessionState() {
        // No session state, since the rack has no scenes of its own.
        return null;
    }

    @Override
    protected ProcessingContext createControls() {
        return new FullProcessing(this);
    }

    @Override
    protected MuteGroup[] createMuteGroups(MixerSettings config) {
        // Empty, never null.
        return new MuteGroup[0];
    }

    @Override
    protected Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        // Empty lists, not null.
        return new Pair<>(new ArrayList<>(), new ArrayList<>());
    }

    @Override
    protected RtaState createRta() {
        return new LoopbackHandler();
    }

    @Override
    protected SearchSource createExtras() {
        return null;
    }

    /** The rack's input channels. */
    @Override
    public int getChannelCount() {
        // Counts only the input bus; model must be set before this is called.
        return model.inputBus.count;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <X extends RefreshRuntime> X createRuntime() {
        return (X) new MeterRouting(this);
    }
}

package lorviDex.tribeconsole;

import lorviDex.automix.AutomixGroup;
import lorviDex.binding7.TableModel;
import lorviDex.builder.NodeSource;
import lorviDex.channel17.ChannelModuleFactory;
import lorviDex.channel19.ChannelSlotBank;
import lorviDex.channel20.LibraryBank;
import lorviDex.channel5.Channel;
import lorviDex.console4.ConsoleMenu;
import lorviDex.effect.EffectChain;
import lorviDex.group.CellGroup;
import lorviDex.holder.SimpleSource;
import lorviDex.holder.SourceBinding;
import lorviDex.inputrouting.UserRouting;
import lorviDex.layers.LayerRegistry;
import lorviDex.meter.MeterSource;
import lorviDex.meters.EngineMeterSource;
import lorviDex.meters.MeterBinding;
import lorviDex.meters4.IoMeters;
import lorviDex.meters4.MeterClient;
import lorviDex.meters4.MeterSetup;
import lorviDex.mix2.MixContext;
import lorviDex.mixer19.UserRoutingMixerApp;
import lorviDex.mixer20.MixerName;
import lorviDex.mixer20.SoloClear;
import lorviDex.mixer20.SoloSettings;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.monitor2.RtaDecayControl;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.mutegroup.MuteGroupSlot;
import lorviDex.observe.Property;
import lorviDex.outputs.LoopbackOutputBank;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.player.PlyEntry;
import lorviDex.processing.ProcessingContext;
import lorviDex.refresh.Refresher;
import lorviDex.rta.RtaState;
import lorviDex.scope.ScopeFilter;
import lorviDex.show.ShowController;
import lorviDex.tape.TapeController;
import lorviDex.target.Target2;
import lorviDex.timeline.SceneUtils;
import lorviDex.ui.SearchSource;
import lorviDex.usersettings.MixerSettings;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The console of the family: the fullest of the family's app bases (mixer19.UserRoutingMixerApp),
 * built from the family's parts: the channel builders (channel17), the user and play input
 * routing, the output bank, the preferences (mixer20.MixerName) and monitor settings, the show and
 * tape controllers, the channel/output/effects libraries, the effect rack (channel19) and the RTA
 * with its decay; its meters come through meters4.MeterClient, which the console connection asks
 * for with createRuntime. Where the family declares nothing (mute groups, head amps, send target,
 * processing ranges, menus) it takes what its rack sibling (mixer18.BaseMixer) takes, or nothing.
 */
public final class TribeMixerApp extends UserRoutingMixerApp {

    /**
     * The registration type the app's parts are made with: 1, under which they also register the
     * parsers of the console's replies (show, tape, library and output lists).
     */
    private static final int MODE = 1;

    /** The path the effect rack's slots are addressed under (slot n at "/fx/n"), as the FX library's "fx/". */
    private static final String FX_PATH = "/fx/";

    /** The input routing of the console (user, play and IN blocks); made when the settings load. */
    private UserRouting routing;

    public TribeMixerApp(Target2 target) {
        super(target);
    }

    @Override
    protected MixerBase createModel() {
        return new TribeModel();
    }

    @Override
    protected NodeSource createLayout(ScopeFilter filter) {
        return new ChannelModuleFactory(this, filter);
    }

    /** The meter client over the engine's send queue (the console connection casts it to its meter listener). */
    @Override
    public MeterClient createRuntime() {
        return new MeterClient(this, getEngine().createSender());
    }

    /**
     * Makes the parts that need the built channels: the input routing with its routes, the
     * preferences, monitor and automix settings, the output bank, the libraries and the I/O meters,
     * then starts the meter setup over the settings just made.
     */
    @Override
    protected void loadSettings(MixerSettings config) {
        routing = new UserRouting(this, getConnection());
        routing.initRoutes(this);
        routing.getProperty().key = "routing";
        outbox.addChild(routing, false);

        outbox.bindTo(new MixerName(getConnection(), this), SettingKeys.preferencesKey);
        outbox.bindTo(new SoloSettings(this, getConnection()), SettingKeys.MonitorKeys.monitorKey);
        outbox.bindTo(new AutomixGroup(getConnection(), this), SettingKeys.automixKey);

        LoopbackOutputBank outputs = new LoopbackOutputBank(this, getConnection(), MODE);
        outputs.getProperty().key = "outputs";
        outbox.addChild(outputs, false);

        libraryModule = new LibraryBank(this, MODE);

        timer.add(new IoMeters());
        MeterSetup meters = new MeterSetup(this);
        timer.add(meters);
        meters.start();
    }

    @Override
    public SourceBinding createSendTarget(Channel channel, int mode) {
        return new SimpleSource(channel);
    }

    @Override
    public TableModel createRouteConfig() {
        return routing;
    }

    @Override
    protected SceneUtils createSessionState() {
        return new ShowController(this, MODE);
    }

    @Override
    protected ProcessingContext createControls() {
        return new ConsoleProcessingContext(this);
    }

    /** As the rack sibling: four mute groups at "/config/mute/1" to "/config/mute/4". */
    @Override
    protected MuteGroup[] createMuteGroups(MixerSettings config) {
        MuteGroup[] groups = new MuteGroup[4];
        for (int i = 0; i < groups.length; i++) {
            Property<Boolean> mute = metering.createBoolean("/config/mute/" + (i + 1), false);
            getConnection().onRemoved(mute);
            groups[i] = new MuteGroupSlot(mute, i, config);
        }
        return groups;
    }

    /** No head amps of the family are declared: the inputs are routed, not strip-bound. */
    @Override
    protected Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        return new Pair<>(new ArrayList<>(), new ArrayList<>());
    }

    @Override
    protected RtaState createRta() {
        return new RtaDecayControl(this);
    }

    /** The family offers no extra search entries. */
    @Override
    protected SearchSource createExtras() {
        return null;
    }

    /** No sub-channel (band) count is asked of this console; 0 as for the consoles without one. */
    @Override
    public int getChannelCount() {
        return 0;
    }

    /** The tape player, whose meters the meter client fills. */
    @Override
    protected PlyEntry[] createStripFilters() {
        return new PlyEntry[] { new TapeController(this, MODE) };
    }

    /** The effect rack, one slot per FX return, as the meter client reads it. */
    @Override
    protected EffectChain<?> createEffects() {
        return new ChannelSlotBank(model.fxReturnBus.count, FX_PATH, this);
    }

    @Override
    protected CellGroup createSettingsHelper() {
        return new SoloClear(this);
    }

    @Override
    public LayerRegistry createPresenter(MixContext context) {
        return new ConsoleMenu(context);
    }

    @Override
    public MeterSource createMeterSource() {
        return new EngineMeterSource(getEngine());
    }

    @Override
    protected Refresher createRefresher() {
        return new MeterBinding(model);
    }
}

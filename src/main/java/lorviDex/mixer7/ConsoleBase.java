package lorviDex.mixer7;

import lorviDex.copy.CopyHandler;
import lorviDex.buses.BusRoute;
import lorviDex.routing.BusRouteConfig;
import lorviDex.binding.Binding;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.choice.Choices;
import lorviDex.client.BaseClient;
import lorviDex.client.ConnectionOptions;
import lorviDex.client.DefaultClient;
import lorviDex.util.Callbacks;
import lorviDex.util.Pair;
import lorviDex.usersettings.MixerSettings;
import lorviDex.model2.PeakValue;
import lorviDex.data.AdapterFactory;
import lorviDex.data.DefaultAdapterFactory;
import lorviDex.data.DelegatingAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.datamodel.RootNode;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.direct.ChannelSend;
import lorviDex.dispatch2.DefaultDispatcher;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.node.Node2;
import lorviDex.endpoint.DirectCell;
import lorviDex.endpoint.Endpoint;
import lorviDex.endpoint.SendsCell;
import lorviDex.endpoint.SourceEndpoint;
import lorviDex.error.SetupException;
import lorviDex.events.EventBus;
import lorviDex.player.PlyEntry;
import lorviDex.group.CellGroup;
import lorviDex.group.Settings;
import lorviDex.track.ListLayerFactory;
import lorviDex.track.LayerFactory;
import lorviDex.builder.NodeSource;
import lorviDex.linked.CurveLink;
import lorviDex.linked.LinkedChannel;
import lorviDex.linked.LinkedStrip;
import lorviDex.layers.LayerRegistry;
import lorviDex.meter.MeterSource;
import lorviDex.meter.QueueMeterSource;
import lorviDex.mix2.MixContext;
import lorviDex.mix2.MixSelection;
import lorviDex.mix2.MixService;
import lorviDex.selection.Selection;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.host.AppContext;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.node.NodeInfoReader;
import lorviDex.stored.StoredBoolean;
import lorviDex.processing.ProcessingContext;
import lorviDex.refresh.ModelRefresher;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.refresh.RefreshTask;
import lorviDex.refresh.Refresher;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.TrackRouter;
import lorviDex.rta.RtaState;
import lorviDex.scope.Scope;
import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchSource;
import lorviDex.binding2.ConfigBinding;
import lorviDex.binding2.DescriptorBinding;
import lorviDex.send2.SendParam;
import lorviDex.serialization.Serialized;
import lorviDex.settings4.Setting;
import lorviDex.channel21.ChannelSource;
import lorviDex.holder.SourceBinding;
import lorviDex.state.MemoryStateStore;
import lorviDex.state.StateStore;
import lorviDex.connection2.ConnectionEvent;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.TopState;
import lorviDex.storage.StorageManager;
import lorviDex.target.Target2;
import lorviDex.timeline.SceneUtils;
import lorviDex.address.ChannelAddress;
import lorviDex.values.ValueWrappers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dranevik.mixingstation.core.data.console.surround.SurroundPanController;
import org.dranevik.mixingstation.core.data.console.surround.SurroundPanSettings;

/**
 * abstract base class for console implementations
 */
public abstract class ConsoleBase<T extends MixerBase> implements EventBus.Listener {
    public RootNode outbox;
    @Serialized(level = 3)
    public Channel[] channels;
    @Serialized(level = 2)
    public List<PreampSettings> strips = new ArrayList<>();
    /** The storage drives of the console (e.g. its USB drive); none unless a console makes some. */
    public lorviDex.storage.DriveSlot[] drives = new lorviDex.storage.DriveSlot[0];
    public List<lorviDex.holder.Pair> routes = new ArrayList<>();
    @Serialized
    public EffectChain<? extends EffectModule> effects;
    @Serialized
    public MuteGroup[] muteGroups;
    public SurroundPanController surroundPan;
    /**
     * What the console offers for channel presets (move, mixer presets, clipboard); null for a
     * console without any of this, which the utility menu reports as not supported.
     */
    public lorviDex.presets.PresetSupport presetSupport;
    public T model;
    /** The console's bus layout under the name the setup pages read it by: the same object as {@link #model}. */
    public T buses;
    public ProcessingContext controls;
    /** The console's value types under the name the channel builders read them by: the same object as {@link #controls}. */
    public ProcessingContext choices;
    /**
     * The level type of the sends that tap.TapNodeBuilder gives the raw default 9728: the type of the
     * fader beside them, which tap.ChainBuilder reads as the context's gain ({@link ProcessingContext#gain}).
     */
    public Choices levelScale;
    public SceneUtils sessionState;
    public RtaState rta;
    public PlyEntry[] stripFilters;
    public CopyHandler automixer;
    public SearchSource extras;
    public AdapterFactory metering;
    public AdapterFactory adapters;
    public AdapterFactory meters;
    /** Where the effect panels publish what they show when the selection follows them; null when the console has none. */
    public lorviDex.selection.SelectionTarget selection;
    private Binding descriptorBinding;
    private Binding configBinding;
    /** The app's selection the console was opened with (see {@link #state()}); null before. */
    private MixSelection appSelection;
    public CellGroup settingsHelper;
    public ChannelControls followers;
    @Serialized
    public final StateStore timer = new MemoryStateStore();
    public Refresher refresher;
    protected BaseClient client;
    protected Dispatcher dispatcher = new DefaultDispatcher();
    protected final Target2 target;
    /**
     * The firmware the console was built for: the target selected for the device's version (the
     * same as {@link #getContext()}); the menus ask it which features the firmware has.
     */
    public final Target2 firmware;
    /**
     * The channel, output and effects libraries of a console that has them; null for the others,
     * which the menus report as not supported by the firmware.
     */
    public lorviDex.channel20.LibraryBank libraryModule;
    public ScopeFilter scopeFilter;
    public ChoiceOption<Node2>[] cells;
    private final Map<Integer, Node2> cellMap = new HashMap<>();
    private List<BusRouteConfig> activeRanges;
    public MixContext context;
    /**
     * The options the engine was last started with (its {@code enabled} switch skips the console
     * sync, and with it the sync-only requests); set by the engine when it starts, so it holds a
     * plain start with sync until then.
     */
    public ConnectionOptions config = new ConnectionOptions(false, false);
    private boolean initialized;

    /**
     * The constructor calls createModel() and attachEngine() before any subclass fields are set,
     * so overrides of those must not rely on subclass state.
     */
    public ConsoleBase(Target2 target) {
        this.target = target;
        this.firmware = target;
        model = createModel();
        buses = model;
        attachEngine(new DefaultClient());
    }

    /**
     * What the details popup of a channel shows on the given screen (layer) index: the value the
     * channel's fader controls there, its mix level; none for a channel without a mix.
     */
    public lorviDex.console.ChannelDetails getDetails(Channel channel, int screenIndex) {
        return new lorviDex.console.ChannelDetails(channel.mixer == null ? null : channel.mixer.fader);
    }

    /** The app's selection state for this console: the selected channel and PEQ page. */
    public final MixSelection state() {
        return appSelection;
    }

    public final Dispatcher getConnection() {
        return dispatcher;
    }

    public final BaseClient getEngine() {
        return client;
    }

    /**
     * Does nothing once the engine is stopped. The cast is unchecked, so a caller asking for the
     * wrong client type fails with a ClassCastException inside the action.
     */
    public final <N extends BaseClient<?, ?>> void runOnEngine(Callbacks.ValueAction<N> action) {
        if (client.isStopped()) {
            return;
        }
        ((Callbacks.ValueAction) action).exec(client);
    }

    /** Work for the engine's client that {@link #whenReady} runs; it may fail writing to it. */
    public interface ClientTask {
        void run(BaseClient<?, ?> client) throws IOException;
    }

    private final List<ClientTask> pendingTasks = new ArrayList<>();

    /**
     * Runs the task with the engine's client once the console is ready (initialized): at once if
     * it is, else when {@link #connectIfReady()} next finds it ready. Nothing runs while the engine
     * is stopped.
     */
    public final void whenReady(ClientTask task) throws IOException {
        if (!initialized) {
            pendingTasks.add(task);
            return;
        }
        if (client.isStopped()) {
            return;
        }
        task.run(client);
    }

    /** Runs the tasks that waited for the console to be ready; one that fails is dropped. */
    private void runPendingTasks() {
        List<ClientTask> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (ClientTask task : tasks) {
            try {
                whenReady(task);
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The dispatcher comes from the new client, so any Dispatcher fetched earlier through
     * getConnection() no longer belongs to the engine in use.
     */
    public void attachEngine(BaseClient<?, ?> client) {
        this.client = client;
        client.onPacket(this);
        dispatcher = client.getProtocol();
        dispatcher.setHandler(client, this);
    }

    /**
     * The order matters. Controls and preamps come before the channel layout, the layout before
     * followers and cells, cells before settings are applied, and initialized is set last. When
     * scopeFilter.allowed is true, preamps, effects, session state and RTA are skipped and
     * stripFilters is left empty.
     */
    public final void initialize(MixerSettings config, MixService service, StorageManager storage, MixSelection selection) throws SetupException {
        this.context = service;
        this.appSelection = selection;
        outbox = new RootNode(service.getQueue());
        try {
            NodeInfo info = new NodeInfoReader().read(target.layout);
            outbox.setInfo(info);
        } catch (IOException e) {
            // fall back to a single channel entry when the layout cannot be read
            NodeInfo info = outbox.getProperty();
            NodeInfo channelGroup = new NodeInfo();
            channelGroup.key = "ch";
            info.addChild(channelGroup);
            NodeInfo firstChannel = new NodeInfo();
            firstChannel.key = "0";
            channelGroup.addChild(firstChannel);
        }
        scopeFilter = config.scopeFilter;
        createPresenter(scopeFilter);
        metering = createMetering();
        adapters = metering;
        meters = metering;
        surroundPan = new SurroundPanController(this);
        descriptorBinding = new DescriptorBinding(this, selection);
        configBinding = new ConfigBinding(this, selection);
        boolean allowed = scopeFilter.allowed;
        controls = createControls();
        choices = controls;
        // A console without value types (mixer17.MixerDevice) has no send level type either.
        levelScale = controls != null ? controls.gain : null;
        if (!allowed) {
            Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> strips = createStripsAndRoutes();
            List<PreampSettings> preampList = strips.first;
            List<lorviDex.holder.Pair> sourceList = strips.second;
            this.strips = preampList;
            this.routes = sourceList;
            ContainerNode preampGroup = new GroupBlock();
            NodeInfo preampInfo = preampGroup.getProperty();
            preampInfo.key = "headamp";
            preampInfo.type = 21;
            preampInfo.order = 20;
            for (PreampSettings preamp : preampList) {
                preampGroup.addChild(preamp, false);
            }
            outbox.addChild(preampGroup, false);
        }
        setMuteGroups(createMuteGroups(config));
        // When scoped, mute sources and labels are wrapped through ValueWrappers in place of the
        // raw values.
        if (allowed) {
            for (MuteGroup group : muteGroups) {
                group.setMuteSource(ValueWrappers.wrap(group.muteSource));
                if (group.muteLabel != null) {
                    DelegatingAdapter<String> label = group.muteLabel;
                    label.source = ValueWrappers.wrap(label.source);
                }
            }
        }
        Channel[] built = createLayout(scopeFilter).buildAll();
        channels = built;
        ContainerNode channelGroup = new GroupBlock();
        NodeInfo channelInfo = channelGroup.getProperty();
        channelInfo.key = "ch";
        channelInfo.type = 1;
        channelInfo.order = 40;
        for (Channel channel : built) {
            channelGroup.addChild(channel.properties, false);
        }
        outbox.addChild(channelGroup, false);
        settingsHelper = createSettingsHelper();
        automixer = createSelection();
        refresher = createRefresher();
        if (!allowed) {
            stripFilters = createStripFilters();
            setEffects(createEffects());
            sessionState = createSessionState();
            RtaState analyzer = createRta();
            if (analyzer != null) {
                rta = analyzer;
                analyzer.getProperty().key = "rta";
                outbox.addChild(analyzer, false);
            }
        } else {
            stripFilters = new PlyEntry[0];
        }
        context.getEventBus().register(5, this);
        followers = createFollowers();
        initCells();
        loadSettings(config);
        extras = createExtras();
        applySettings(config);
        // Each input channel without a curve gets a new PeakValue linked by its index within
        // the input range. If the range does not fit inside channels, sliceChannels returns an
        // empty list and nothing is linked.
        List<Channel> inputs = createPresenter(model.inputBus);
        for (int i = 0; i < inputs.size(); i++) {
            Channel channel = inputs.get(i);
            if (channel.curveIn == null) {
                PeakValue curve = new PeakValue();
                channel.curveIn = curve;
                new CurveLink(curve, this, i);
            }
        }
        restoreState(storage, config);
        outbox.update(this, selection);
        initialized = true;
    }

    /**
     * Tells the listeners of event 1 that the channel layout changed, for example after stereo
     * links were set, so they rebuild what they derived from it. Does nothing before
     * initialize() has set the context.
     */
    public final void update() {
        if (context == null) {
            return;
        }
        context.getEventBus().post(1, this);
    }

    public final void setEffects(EffectChain<?> effects) {
        this.effects = effects;
        if (effects != null) {
            NodeInfo info = effects.getProperty();
            info.key = "fx";
            info.type = 22;
            info.order = 60;
            outbox.addChild(effects, false);
        }
    }

    public void createPresenter(ScopeFilter filter) throws SetupException {
    }

    public void restoreState(StorageManager storage, MixerSettings config) {
    }

    protected ChannelControls createFollowers() {
        return new ChannelControls();
    }

    public final Target2 getContext() {
        return target;
    }

    /**
     * Where the strip with the given index sends its signal; null where the console does not route
     * its strips, which is the case here. Consoles that route their strips override it.
     */
    public lorviDex.mixer.Route getRoute(int index) {
        return null;
    }

    public LayerFactory createBinder() {
        return new ListLayerFactory(this);
    }

    public void applySettings(MixerSettings config) {
        DevsonObject extraData = config.extraData;
        if (rta != null) {
            rta.followSetting = new StoredBoolean("rtaFS", extraData, true);
        }
        // Missing keys default to false, which turns the follow option off.
        followers.primaryFlag.setValue(Boolean.valueOf(extraData.getBoolean("chFollowSolo", false)), this);
        followers.secondaryFlag.setValue(Boolean.valueOf(extraData.getBoolean("soloFollowCh", false)), this);
        followers.tertiaryFlag.setValue(Boolean.valueOf(extraData.getBoolean("soloFollowSof", false)), this);
        // A DevsonException from refresher.apply is swallowed, so the surround settings below are
        // still applied.
        try {
            if (false) {
                throw (DevsonException) null;
            }
            refresher.apply(config, this);
        } catch (DevsonException e) {
        }
        try {
            SurroundPanController surround = this.surroundPan;
            SurroundPanSettings panSettings = config.surroundPan;
            // Disabled or invalid settings reset the panner and are stored as current anyway.
            // Applying the same settings twice does nothing, and an enabled panner is reset before
            // new settings go on.
            if (!panSettings.enabled || !panSettings.valid()) {
                surround.reset();
                surround.settings = panSettings;
                return;
            }
            if (!panSettings.equals(surround.settings)) {
                if (surround.settings.enabled) {
                    surround.reset();
                }
                surround.apply(panSettings);
            }
        } catch (DevsonException | ChannelAddress.TypeNotAvailableException | ChannelAddress.ChannelNotAvailableException e) {
        }
    }

    public List<Setting> getSettingDescriptors() {
        List<Setting> list = new ArrayList<>();
        Setting rtaFollow = new Setting("rtaFS", "RTA follow",
                "RTA source will be adjusted automatically when enabled.Depending on the mixer this will cause the PAFL to change");
        rtaFollow.hidden = true;
        list.add(rtaFollow.lock());
        Setting soloFollowCh = new Setting("soloFollowCh", "Solo follow Ch select",
                "Makes the channel solo (mixer) follow the selected channel (app)");
        soloFollowCh.hidden = false;
        list.add(soloFollowCh);
        Setting soloFollowSof = new Setting("soloFollowSof", "Solo follow SoF", "Solos the current sends on fader mix");
        soloFollowSof.hidden = false;
        list.add(soloFollowSof);
        Setting chFollowSolo = new Setting("chFollowSolo", "Ch select follow solo",
                "Makes the channel selection (app) follow the channel solo (mixer)");
        chFollowSolo.hidden = false;
        list.add(chFollowSolo);
        return list;
    }

    public MeterSource createMeterSource() {
        return new QueueMeterSource(context.getQueue());
    }

    public void refreshState() {
        new RefreshTask(this).run();
    }

    public abstract <X extends RefreshRuntime> X createRuntime();

    public final Channel findChannel(int id) {
        for (Channel channel : channels) {
            if (channel.routeInfo.index == id) {
                return channel;
            }
        }
        return null;
    }

    /** The channels of the bus, as {@link #createPresenter(BusRouteConfig)}. */
    public final List<Channel> channelsOf(BusRouteConfig bus) {
        return createPresenter(bus);
    }

    public List<Channel> createPresenter(BusRouteConfig range) {
        return getChannelRange(range);
    }

    /**
     * Returns an empty list when the range runs past the end of the array. Otherwise it returns a
     * view backed by the array, not a copy. Example: start 8 and count 8 need at least 16
     * channels.
     */
    public static List<Channel> sliceChannels(BusRouteConfig range, Channel[] channels) {
        if (range.offset + range.count > channels.length) {
            return new ArrayList<>();
        }
        return Arrays.asList(channels).subList(range.offset, range.count + range.offset);
    }

    /** The channels of the given sections, section by section; channels past the end are left out. */
    public final List<Channel> findAll(List<lorviDex.buses.BusSection> sections) {
        List<Channel> list = new ArrayList<>();
        for (lorviDex.buses.BusSection section : sections) {
            for (int i = section.offset; i < section.offset + section.width && i < channels.length; i++) {
                list.add(channels[i]);
            }
        }
        return list;
    }

    /** The number of outputs of the console; 0 unless a console sets it. */
    protected int outputCount;

    public int getOutputCount() {
        return outputCount;
    }

    /** The channels of all the buses, bus by bus. */
    public final List<Channel> stripsOf(List<BusRouteConfig> buses) {
        List<Channel> list = new ArrayList<>();
        for (BusRouteConfig bus : buses) {
            list.addAll(createPresenter(bus));
        }
        return list;
    }

    /** The channels of the route's bus that the route takes (its channel count), in order. */
    public List<Channel> getChannelsOnBus(lorviDex.routing.BusRoute route) {
        List<Channel> list = getChannelRange(route.bus);
        return list.size() > route.channelCount ? list.subList(0, route.channelCount) : list;
    }

    /**
     * The channels of the bus, under the name the pages and selectors use; the consoles whose FX
     * sends are kept outside the channel list (at offset -1) override it to give those.
     */
    public List<Channel> getChannelRange(BusRouteConfig range) {
        return sliceChannels(range, channels);
    }

    public final List<Channel> createPresenter(ChannelFilter filter) {
        List<Channel> list = new ArrayList<>();
        for (Channel channel : channels) {
            if (filter == null || filter.includeChannel(channel)) {
                list.add(channel);
            }
        }
        return list;
    }

    protected abstract void loadSettings(MixerSettings config);

    protected abstract NodeSource createLayout(ScopeFilter filter);

    protected CellGroup createSettingsHelper() {
        return new CellGroup(this);
    }

    public LayerRegistry createPresenter(MixContext context) {
        return new LayerRegistry(context);
    }

    public final NodeInfo getChannelRoot() {
        return outbox.getProperty().find("ch.0");
    }

    /**
     * Unregisters the surround panner and this listener, then disconnects the client. The context
     * check allows detaching when initialize() never ran.
     */
    public void detach(MixerSettings config) {
        SurroundPanController surround = this.surroundPan;
        surround.bus.getEventBus().unregister(1, surround);
        surround.bus.getStateMachine().removeListener(surround);
        if (context != null) {
            context.getEventBus().unregister(5, this);
        }
        client.shutdown();
    }

    public AdapterFactory createMetering() {
        return new DefaultAdapterFactory(dispatcher);
    }

    public abstract SourceBinding createSendTarget(Channel channel, @SourceBinding.Marker int mode);

    public TrackRouter createRoute(Channel channel, int index) {
        if (channel.isLocked()) {
            return null;
        }
        TableModel table;
        if ((table = createRouteConfig()) == null) {
            return null;
        }
        return new TrackRouter(table, channel, index);
    }

    public abstract TableModel createRouteConfig();

    /** The views of the mixer: its channels and its buses, unless a console gives others. */
    public lorviDex.view.MixerView[] createViews() {
        return new lorviDex.view.MixerView[] { new lorviDex.mixviews.ChannelsView(this), new lorviDex.mixviews.BusesView(this) };
    }

    /** The input source model of the console: its route table unless the console keeps another. */
    public TableModel getInputSource() {
        return createRouteConfig();
    }

    /** The route table of the console, whose columns head a channel's rack menu. */
    public final TableModel rackTable() {
        return createRouteConfig();
    }

    public Settings[] getExtraPanels() {
        return new Settings[0];
    }

    protected abstract T createModel();

    /**
     * Rebuilds the channel cells and then connects if initialization has finished, so that
     * builders created afterwards see the current cells. A layout that prepares the console before
     * it builds the channels (channel27.ChannelFactory, routing13.BusRoutingFactory) finds none yet;
     * initialize builds the cells once they exist.
     */
    public void prepare() {
        if (channels != null) initCells();
        connectIfReady();
    }

    public final void connectIfReady() {
        if (!initialized) {
            return;
        }
        runPendingTasks();
        context.getStateMachine().transitionTo(new ConnectionEvent(TopState.CONNECTED, ConnectionState.CONNECTED), this);
    }

    protected Refresher createRefresher() {
        return new ModelRefresher(model);
    }

    /**
     * The first entry always stands for the selected channel with id -1, followed only by the
     * cells that are channels, each keeping its cell id.
     */
    public final ChoiceOption<String>[] buildNamedCells() {
        ChoiceOption[] options = this.cells;
        List list = new ArrayList<>(options.length);
        list.add(ChoiceOption.of(getSelectedChannel().toString(), -1));
        for (ChoiceOption option : options) {
            Node2 item;
            if ((item = (Node2) option.label).isChannel()) {
                list.add(ChoiceOption.of(item.toString(), option.index));
            }
        }
        return (ChoiceOption[]) list.toArray(new ChoiceOption[0]);
    }

    public final Node2 getCell(int id) {
        return cellMap.get(id);
    }

    public Node2 getSelectedChannel() {
        return channels[model.inputBus.offset];
    }

    public final Channel getChannelAt(int id) {
        Node2 item;
        if ((item = cellMap.get(id)) != null && item.isChannel()) {
            return (Channel) item;
        }
        return null;
    }

    public Channel getChannelOf(SendParam param) {
        return channels[param.index];
    }

    public final Endpoint getEndpoint(Channel channel, int slot) {
        return resolveEndpoint(channel, slot, false, true);
    }

    /**
     * Slot -1 means the channel's own strip, -2 its send target and -4 its direct source; any
     * other value is a send slot. A linkedIndex of -99 on a LinkedChannel means it is not linked,
     * so it is handled as a normal channel.
     */
    public final Endpoint resolveEndpoint(Channel channel, int slot, boolean override, boolean formatted) {
        if (channel instanceof LinkedChannel) {
            LinkedChannel linked = (LinkedChannel) channel;
            int linkedIndex = linked.linkedIndex;
            // A linked channel outside the current scopes resolves to an empty endpoint unless the
            // slot is -1.
            if (slot == -1 || linkedIndex != -99 && (scopeFilter.scopes.containsFoh() || scopeFilter.scopes.containsIndex(linkedIndex))) {
                return new Endpoint(linked.mixer, linked.mixer.fader, linked.mixer.onParam, null, null);
            }
            if (linkedIndex != -99) {
                return Endpoint.empty();
            }
        }
        if (!channel.isAvailable()) {
            return Endpoint.empty();
        }
        if (slot == -2) {
            SourceBinding binding = createSendTarget(channel, 0);
            return new SourceEndpoint(binding);
        }
        if (slot == -4) {
            ChannelSource source = new ChannelSource(channel);
            return new SourceEndpoint(source);
        }
        Endpoint endpoint;
        if (slot == -1) {
            if (channel.mixer == null) {
                return Endpoint.empty();
            }
            endpoint = new Endpoint(channel.mixer, channel.mixer.fader,
                    formatted ? channel.getActiveState(AppContext.scheduler) : channel.mixer.onParam, channel.mixer.panParam, null);
        } else {
            endpoint = resolveSlot(channel, slot);
            if (override) {
                endpoint.override(formatted ? channel.getActiveState(AppContext.scheduler) : channel.mixer.onParam, channel.mixer);
            }
        }
        return endpoint;
    }

    protected Endpoint resolveSlot(Channel channel, int slot) {
        SendParam send;
        if ((send = findSourceSlot(channel, slot)) == null) {
            return Endpoint.empty();
        }
        return new Endpoint(send, send.level, send.onParam, send.pan, send);
    }

    /**
     * The slot counts across all active ranges, including those this bus does not accept. Each
     * range moves the slot down by its full count, while the send index only grows by the matched
     * route size. Example: ranges of 8 and 4 where the bus accepts only the second range, with a
     * route size of 4. Slot 10 skips the first range (slot becomes 2) and picks sends[0 + 2].
     */
    protected final SendParam findSourceSlot(Channel channel, int slot) {
        if (!channel.hasLinkedChannels()) {
            // Channels without bus sends can only send to another channel cell, and only when
            // channel 0 has a send bus.
            if (channel.hasChannelSends() && !channel.isLocked()) {
                if (channels[0].sendBus == null) {
                    return null;
                }
                Node2 item;
                if ((item = getCell(slot)) != null && item.isChannel()) {
                    return new ChannelSend(channel, (Channel) item, slot, this);
                }
                return null;
            }
            return null;
        }
        BusRouteConfig bus = null;
        if (channel instanceof LinkedChannel) {
            if (channel.mixer instanceof LinkedStrip) {
                bus = ((LinkedStrip) channel.mixer).busRange;
            }
            if (bus == null) {
                return null;
            }
        } else if ((bus = model.findBus(channel.routeInfo.index)) == null) {
            return null;
        }
        int offset = 0;
        for (BusRouteConfig range : activeRanges) {
            if (!bus.accepts(range.type)) {
                slot -= range.count;
                continue;
            }
            int size = 0;
            for (BusRoute route : bus.routes) {
                if (route.target.offset + route.getOffset() == range.offset) {
                    size = route.getWidth();
                    break;
                }
            }
            if (slot < size) {
                int index = offset + slot;
                SendParam[] sends = channel.mixer.sends;
                if (slot >= 0 && index < sends.length) {
                    SendParam send;
                    // A negative channelIndex marks a send that does not point at a channel, so it
                    // is returned without an availability check.
                    if ((send = sends[index]).index < 0) {
                        return send;
                    }
                    if (send.targetsChannel() && channels[send.index].isAvailable()) {
                        return send;
                    }
                    return null;
                }
                return null;
            }
            slot -= range.count;
            offset += size;
        }
        return null;
    }

    protected CopyHandler createSelection() {
        return new Selection(this);
    }

    protected PlyEntry[] createStripFilters() {
        return new PlyEntry[0];
    }

    protected abstract SceneUtils createSessionState();

    protected abstract ProcessingContext createControls();

    /**
     * The value type (choices) that the console's processing context holds for a parameter key,
     * or null if it has none.
     */
    public final Choices options(String key) {
        return controls.getParam(key);
    }

    protected EffectChain<?> createEffects() {
        return null;
    }

    protected abstract MuteGroup[] createMuteGroups(MixerSettings config);

    protected abstract Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes();

    protected abstract RtaState createRta();

    protected abstract SearchSource createExtras();

    public final int getMuteGroupCount() {
        if (muteGroups == null) {
            return 0;
        }
        return muteGroups.length;
    }

    public abstract int getChannelCount();

    /**
     * Counts as stopped when no client is attached.
     */
    public final boolean isEngineStopped() {
        if (client != null && !client.isStopped()) {
            return false;
        }
        return true;
    }

    /**
     * Must run after the channels exist and the model ranges are set. It also binds every
     * available channel's mixer to this console.
     */
    protected final void initCells() {
        activeRanges = model.getActiveRanges();
        List<Channel> list = new ArrayList<>();
        for (BusRouteConfig range : activeRanges) {
            list.addAll(createPresenter(range));
        }
        ChoiceOption[] built = buildCells(list.toArray(new Channel[0]));
        if (!scopeFilter.allowed) {
            // the first entry is the selected channel, which is left out here
            cells = new ChoiceOption[built.length - 1];
            System.arraycopy(built, 1, cells, 0, cells.length);
        } else {
            cells = built;
        }
        cellMap.clear();
        for (ChoiceOption option : built) {
            cellMap.put(option.index, (Node2) option.label);
        }
        for (Channel channel : channels) {
            if (channel.isAvailable()) {
                channel.mixer.populate(channel, this);
            }
        }
    }

    /**
     * Unscoped ids are positions in the candidate list, so unavailable channels leave gaps in the
     * ids. Scoped ids are the scope values, used directly as indices into candidates.
     */
    private ChoiceOption<Node2>[] buildCells(Channel[] candidates) {
        if (!scopeFilter.allowed) {
            List list = new ArrayList<>(candidates.length + 2);
            list.add(ChoiceOption.of(getSelectedChannel(), -1));
            for (int i = 0; i < candidates.length; i++) {
                Channel channel;
                if ((channel = candidates[i]).isAvailable()) {
                    list.add(ChoiceOption.of(channel, i));
                }
            }
            list.add(ChoiceOption.of(new SendsCell(), -2));
            if (channels[0].supportsDirect()) {
                list.add(ChoiceOption.of(new DirectCell(), -4));
            }
            return (ChoiceOption[]) list.toArray(new ChoiceOption[0]);
        }
        List list = new ArrayList<>();
        for (Scope scope : scopeFilter.scopes) {
            int index = scope.value;
            Channel channel;
            if ((channel = candidates[index]).isAvailable()) {
                list.add(ChoiceOption.of(channel, index));
            }
        }
        return (ChoiceOption[]) list.toArray(new ChoiceOption[0]);
    }

    /**
     * Adds a new "mutegrp" node to root on every call. muteGroups must not be null.
     */
    public final void setMuteGroups(MuteGroup[] muteGroups) {
        this.muteGroups = muteGroups;
        ContainerNode group = new GroupBlock();
        NodeInfo info = group.getProperty();
        info.key = "mutegrp";
        info.label = "MuteGroups";
        info.type = 23;
        info.order = 70;
        for (MuteGroup muteGroup : muteGroups) {
            group.addChild(muteGroup, false);
        }
        outbox.addChild(group, false);
    }

    /**
     * Only event 5, the one registered for in initialize(), is handled. Its value must be a
     * MixerSettings.
     */
    @Override
    public final void onEvent(int id, Object value) {
        if (id == 5) {
            applySettings((MixerSettings) value);
        }
    }
}

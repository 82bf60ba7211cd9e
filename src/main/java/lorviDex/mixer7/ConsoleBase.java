package lorviDex.mixer7;

import lorviDex.automix.Automixer;
import lorviDex.buses.BusRoute;
import lorviDex.routing.BusRouteConfig;
import lorviDex.bus.ChannelRange;
import lorviDex.binding.SelectionBinding;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.client.BaseClient;
import lorviDex.client.DefaultClient;
import lorviDex.common.Callbacks;
import lorviDex.util.Pair;
import lorviDex.config.ConsoleConfig;
import lorviDex.curve.ResponseCurve;
import lorviDex.data.AdapterFactory;
import lorviDex.data.DefaultAdapterFactory;
import lorviDex.data.LabeledValue;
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
import lorviDex.endpoint.CellItem;
import lorviDex.endpoint.DirectCell;
import lorviDex.endpoint.Endpoint;
import lorviDex.endpoint.SendsCell;
import lorviDex.endpoint.SourceEndpoint;
import lorviDex.error.SetupException;
import lorviDex.events.EventBus;
import lorviDex.filter.StripFilter;
import lorviDex.group.CellGroup;
import lorviDex.group.Settings;
import lorviDex.layer.DefaultLayerFactory;
import lorviDex.track.LayerFactory;
import lorviDex.builder.NodeSource;
import lorviDex.linked.CurveLink;
import lorviDex.linked.LinkedChannel;
import lorviDex.linked.LinkedStrip;
import lorviDex.layers.LayerRegistry;
import lorviDex.menu.MenuProvider;
import lorviDex.meter.MeterSource;
import lorviDex.meter.QueueMeterSource;
import lorviDex.mix2.MixContext;
import lorviDex.mix2.MixSelection;
import lorviDex.mix2.MixService;
import lorviDex.mixing.DefaultAutomixer;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.naming.NameFormat;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.node.NodeInfoReader;
import lorviDex.node.SimpleNodeInfo;
import lorviDex.prefs.BooleanPreference;
import lorviDex.processing.ProcessingContext;
import lorviDex.refresh.ModelRefresher;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.refresh.RefreshTask;
import lorviDex.refresh.Refresher;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.TrackRouter;
import lorviDex.rta.RtaAnalyzer;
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
import lorviDex.source.SourceEntry;
import lorviDex.state.MemoryStateStore;
import lorviDex.state.StateStore;
import lorviDex.connection2.ConnectionState;
import lorviDex.storage.StorageManager;
import lorviDex.target.Target2;
import lorviDex.timeline.SceneUtils;
import lorviDex.transport.TransportErrors;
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
    public RootNode root;
    @Serialized(level = 3)
    public Channel[] channels;
    @Serialized(level = 2)
    public List<PreampSettings> preamps = new ArrayList<>();
    public List<SourceEntry> sources = new ArrayList<>();
    @Serialized
    public EffectChain<? extends EffectModule> effects;
    @Serialized
    public MuteGroup[] muteGroups;
    public SurroundPanController surroundPan;
    public T model;
    public ProcessingContext processing;
    public SceneUtils sessionState;
    public RtaAnalyzer rta;
    public StripFilter[] stripFilters;
    public Automixer automixer;
    public SearchSource extras;
    public AdapterFactory metering;
    private SelectionBinding descriptorBinding;
    private SelectionBinding configBinding;
    public CellGroup panels;
    public ChannelControls followers;
    @Serialized
    public final StateStore state = new MemoryStateStore();
    public Refresher refresher;
    protected BaseClient client;
    protected Dispatcher dispatcher = new DefaultDispatcher();
    protected final Target2 target;
    public ScopeFilter scopeFilter;
    public ChoiceOption<CellItem>[] cells;
    private final Map<Integer, CellItem> cellMap = new HashMap<>();
    private List<BusRouteConfig> activeRanges;
    public MixContext context;
    private boolean initialized;

    /**
     * The constructor calls createModel() and attachEngine() before any subclass fields are set,
     * so overrides of those must not rely on subclass state.
     */
    public ConsoleBase(Target2 target) {
        this.target = target;
        model = createModel();
        attachEngine(new DefaultClient());
    }

    public final Dispatcher getConnection() {
        return dispatcher;
    }

    public final BaseClient getEngine() {
        return client;
    }

    /** Same dispatcher as getConnection(), under the names most callers use. */
    public final Dispatcher getDispatcher() {
        return dispatcher;
    }

    public final Dispatcher dispatcher() {
        return dispatcher;
    }

    /** Same client as getEngine(). */
    public final BaseClient getClient() {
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

    /**
     * The dispatcher comes from the new client, so any Dispatcher fetched earlier through
     * getConnection() no longer belongs to the engine in use.
     */
    public void attachEngine(BaseClient<?, ?> client) {
        this.client = client;
        client.attach(this);
        dispatcher = client.createDispatcher();
        dispatcher.attach(client, this);
    }

    /**
     * The order matters. Controls and preamps come before the channel layout, the layout before
     * followers and cells, cells before settings are applied, and initialized is set last. When
     * scopeFilter.allowed is true, preamps, effects, session state and RTA are skipped and
     * stripFilters is left empty.
     */
    public final void initialize(ConsoleConfig config, MixService service, StorageManager storage, MixSelection selection) throws SetupException {
        this.context = service;
        root = new RootNode(service.getQueue());
        try {
            NodeInfo info = new NodeInfoReader().read(target.layout);
            root.setInfo(info);
        } catch (IOException e) {
            // fall back to a single channel entry when the layout cannot be read
            NodeInfo info = root.getInfo();
            NodeInfo channelGroup = new SimpleNodeInfo();
            channelGroup.key = "ch";
            info.addChild(channelGroup);
            SimpleNodeInfo firstChannel = new SimpleNodeInfo();
            firstChannel.key = "0";
            channelGroup.addChild(firstChannel);
        }
        scopeFilter = config.scopeFilter;
        prepareScopes(scopeFilter);
        metering = createMetering();
        surroundPan = new SurroundPanController(this);
        descriptorBinding = new DescriptorBinding(this, selection);
        configBinding = new ConfigBinding(this, selection);
        boolean allowed = scopeFilter.allowed;
        processing = createControls();
        if (!allowed) {
            Pair<List<PreampSettings>, List<SourceEntry>> strips = createStripsAndRoutes();
            List<PreampSettings> preampList = strips.first;
            List<SourceEntry> sourceList = strips.second;
            preamps = preampList;
            sources = sourceList;
            ContainerNode preampGroup = new GroupBlock();
            NodeInfo preampInfo = preampGroup.getInfo();
            preampInfo.key = "headamp";
            preampInfo.type = 21;
            preampInfo.order = 20;
            for (PreampSettings preamp : preampList) {
                preampGroup.add(preamp, false);
            }
            root.add(preampGroup, false);
        }
        setMuteGroups(createMuteGroups(config));
        // When scoped, mute sources and labels are wrapped through ValueWrappers in place of the
        // raw values.
        if (allowed) {
            for (MuteGroup group : muteGroups) {
                group.setMuteSource(ValueWrappers.wrap(group.muteSource));
                if (group.muteLabel != null) {
                    LabeledValue label = group.muteLabel;
                    label.value = ValueWrappers.wrap(label.value);
                }
            }
        }
        Channel[] built = createLayout(scopeFilter).buildAll();
        channels = built;
        ContainerNode channelGroup = new GroupBlock();
        NodeInfo channelInfo = channelGroup.getInfo();
        channelInfo.key = "ch";
        channelInfo.type = 1;
        channelInfo.order = 40;
        for (Channel channel : built) {
            channelGroup.add(channel.properties, false);
        }
        root.add(channelGroup, false);
        panels = createSettingsHelper();
        automixer = createAutomixer();
        refresher = createRefresher();
        if (!allowed) {
            stripFilters = createStripFilters();
            setEffects(createEffects());
            sessionState = createSessionState();
            RtaAnalyzer analyzer = createRta();
            if (analyzer != null) {
                rta = analyzer;
                analyzer.getInfo().key = "rta";
                root.add(analyzer, false);
            }
        } else {
            stripFilters = new StripFilter[0];
        }
        context.getEventBus().register(5, this);
        followers = createFollowers();
        initCells();
        loadSettings(config);
        extras = createExtras();
        applySettings(config);
        // Each input channel without a curve gets a new ResponseCurve linked by its index within
        // the input range. If the range does not fit inside channels, sliceChannels returns an
        // empty list and nothing is linked.
        List<Channel> inputs = getChannelsIn(model.inputRange);
        for (int i = 0; i < inputs.size(); i++) {
            Channel channel = inputs.get(i);
            if (channel.curveIn == null) {
                ResponseCurve curve = new ResponseCurve();
                channel.curveIn = curve;
                new CurveLink(curve, this, i);
            }
        }
        restoreState(storage, config);
        root.bind(this, selection);
        initialized = true;
    }

    public final void setEffects(EffectChain<?> effects) {
        this.effects = effects;
        if (effects != null) {
            NodeInfo info = effects.getInfo();
            info.key = "fx";
            info.type = 22;
            info.order = 60;
            root.add(effects, false);
        }
    }

    public void prepareScopes(ScopeFilter filter) throws SetupException {
    }

    public void restoreState(StorageManager storage, ConsoleConfig config) {
    }

    protected ChannelControls createFollowers() {
        return new ChannelControls();
    }

    public final Target2 getContext() {
        return target;
    }

    public LayerFactory createBinder() {
        return new DefaultLayerFactory(this);
    }

    public void applySettings(ConsoleConfig config) {
        DevsonObject extraData = config.extraData;
        if (rta != null) {
            rta.followSetting = new BooleanPreference("rtaFS", extraData, true);
        }
        // Missing keys default to false, which turns the follow option off.
        followers.chFollowSolo.set(Boolean.valueOf(extraData.getBoolean("chFollowSolo", false)), this);
        followers.soloFollowCh.set(Boolean.valueOf(extraData.getBoolean("soloFollowCh", false)), this);
        followers.soloFollowSof.set(Boolean.valueOf(extraData.getBoolean("soloFollowSof", false)), this);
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
            SurroundPanSettings panSettings = config.surround;
            // Disabled or invalid settings reset the panner and are stored as current anyway.
            // Applying the same settings twice does nothing, and an enabled panner is reset before
            // new settings go on.
            if (!panSettings.enabled || !panSettings.valid()) {
                surround.reset();
                surround.current = panSettings;
                return;
            }
            if (!panSettings.equals(surround.current)) {
                if (surround.current.enabled) {
                    surround.reset();
                }
                surround.apply(panSettings);
            }
        } catch (DevsonException | TransportErrors.InvalidAddressException | TransportErrors.NotSupportedException e) {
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
            if (channel.route.id == id) {
                return channel;
            }
        }
        return null;
    }

    public List<Channel> getChannelsIn(ChannelRange range) {
        return sliceChannels(range, channels);
    }

    /**
     * Returns an empty list when the range runs past the end of the array. Otherwise it returns a
     * view backed by the array, not a copy. Example: start 8 and count 8 need at least 16
     * channels.
     */
    public static List<Channel> sliceChannels(ChannelRange range, Channel[] channels) {
        if (range.start + range.count > channels.length) {
            return new ArrayList<>();
        }
        return Arrays.asList(channels).subList(range.start, range.count + range.start);
    }

    public final List<Channel> getChannelOf(ChannelFilter filter) {
        List<Channel> list = new ArrayList<>();
        for (Channel channel : channels) {
            if (filter == null || filter.includeChannel(channel)) {
                list.add(channel);
            }
        }
        return list;
    }

    protected abstract void loadSettings(ConsoleConfig config);

    protected abstract NodeSource createLayout(ScopeFilter filter);

    protected CellGroup createSettingsHelper() {
        return new CellGroup(this);
    }

    public MenuProvider createPresenter(MixContext context) {
        return new LayerRegistry(context);
    }

    public final NodeInfo getChannelRoot() {
        return root.getInfo().find("ch.0");
    }

    /**
     * Unregisters the surround panner and this listener, then disconnects the client. The context
     * check allows detaching when initialize() never ran.
     */
    public void detach(ConsoleConfig config) {
        SurroundPanController surround = this.surroundPan;
        surround.host.getEventBus().unregister(1, surround);
        surround.host.getListeners().remove(surround);
        if (context != null) {
            context.getEventBus().unregister(5, this);
        }
        client.disconnect();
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

    public Settings[] getExtraPanels() {
        return new Settings[0];
    }

    protected abstract T createModel();

    public final void connectIfReady() {
        if (!initialized) {
            return;
        }
        context.statusUpdate().from(this, this).state(ConnectionState.CONNECTED).build().post();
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
            CellItem item;
            if ((item = (CellItem) option.label).isChannel()) {
                list.add(ChoiceOption.of(item.toString(), option.index));
            }
        }
        return (ChoiceOption[]) list.toArray(new ChoiceOption[0]);
    }

    public final CellItem getCell(int id) {
        return cellMap.get(id);
    }

    public CellItem getSelectedChannel() {
        return channels[model.selectedRange.start];
    }

    public final Channel getChannelAt(int id) {
        CellItem item;
        if ((item = cellMap.get(id)) != null && item.isChannel()) {
            return (Channel) item;
        }
        return null;
    }

    public Channel channelForSend(SendParam param) {
        return channels[param.channelIndex];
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
            if (slot == -1 || linkedIndex != -99 && (scopeFilter.scopes.includesAll() || scopeFilter.scopes.includes(linkedIndex))) {
                return new Endpoint(linked.mixer, linked.mixer.name, linked.mixer.displayName, null, null);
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
            endpoint = new Endpoint(channel.mixer, channel.mixer.name,
                    formatted ? channel.getName(NameFormat.FULL) : channel.mixer.displayName, channel.mixer.color, null);
        } else {
            endpoint = resolveSlot(channel, slot);
            if (override) {
                endpoint.override(formatted ? channel.getName(NameFormat.FULL) : channel.mixer.displayName, channel.mixer);
            }
        }
        return endpoint;
    }

    protected Endpoint resolveSlot(Channel channel, int slot) {
        SendParam send;
        if ((send = findSourceSlot(channel, slot)) == null) {
            return Endpoint.empty();
        }
        return new Endpoint(send, send.name, send.displayName, send.color, send);
    }

    /**
     * The slot counts across all active ranges, including those this bus does not accept. Each
     * range moves the slot down by its full count, while the send index only grows by the matched
     * route size. Example: ranges of 8 and 4 where the bus accepts only the second range, with a
     * route size of 4. Slot 10 skips the first range (slot becomes 2) and picks sends[0 + 2].
     */
    protected final SendParam findSourceSlot(Channel channel, int slot) {
        if (!channel.hasBusSends()) {
            // Channels without bus sends can only send to another channel cell, and only when
            // channel 0 has a send bus.
            if (channel.hasChannelSends() && !channel.isLocked()) {
                if (channels[0].sendBus == null) {
                    return null;
                }
                CellItem item;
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
        } else if ((bus = model.findBus(channel.route.busId)) == null) {
            return null;
        }
        int offset = 0;
        for (BusRouteConfig range : activeRanges) {
            if (!bus.accepts(range.kind)) {
                slot -= range.count;
                continue;
            }
            int size = 0;
            for (BusRoute route : bus.routes) {
                if (route.range.offset + route.offset() == range.offset) {
                    size = route.size();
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
                    if ((send = sends[index]).channelIndex < 0) {
                        return send;
                    }
                    if (send.targetsChannel() && channels[send.channelIndex].isAvailable()) {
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

    protected Automixer createAutomixer() {
        return new DefaultAutomixer(this);
    }

    protected StripFilter[] createStripFilters() {
        return new StripFilter[0];
    }

    protected abstract SceneUtils createSessionState();

    protected abstract ProcessingContext createControls();

    protected EffectChain<?> createEffects() {
        return null;
    }

    protected abstract MuteGroup[] createMuteGroups(ConsoleConfig config);

    protected abstract Pair<List<PreampSettings>, List<SourceEntry>> createStripsAndRoutes();

    protected abstract RtaAnalyzer createRta();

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
            list.addAll(getChannelsIn(range));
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
            cellMap.put(option.index, (CellItem) option.label);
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
    private ChoiceOption<CellItem>[] buildCells(Channel[] candidates) {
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
        NodeInfo info = group.getInfo();
        info.key = "mutegrp";
        info.key = "MuteGroups";
        info.type = 23;
        info.order = 70;
        for (MuteGroup muteGroup : muteGroups) {
            group.add(muteGroup, false);
        }
        root.add(group, false);
    }

    /**
     * Only event 5, the one registered for in initialize(), is handled. Its value must be a
     * ConsoleConfig.
     */
    @Override
    public final void onEvent(int id, Object value) {
        if (id == 5) {
            applySettings((ConsoleConfig) value);
        }
    }
}

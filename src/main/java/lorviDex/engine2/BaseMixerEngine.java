/*
 * Wires a mixer console by supplying the model, controls, route table, layout, views, effects,
 * protocol runtime, mute groups and preamps to ConsoleBase. Several final create methods only
 * delegate to overridable hooks (createMixer, createProcessingContext, createTableModel), so
 * subclasses change behaviour through the hooks. Two pieces of state are shared across calls.
 * createLayout fills fxSendChannels, which getChannelRange and getChannelOf read. loadSettings
 * creates routingState, which createTableModel returns, so these lookups depend on those calls
 * having run first.
 */
package lorviDex.engine2;

import lorviDex.bindings.BitFlag;
import lorviDex.builder.NodeSource;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.channel24.ChannelFactory;
import lorviDex.channel24.ConfigTableB;
import lorviDex.transform.Transform;
import lorviDex.params.Param;
import lorviDex.processing.ProcessingContext;
import lorviDex.data.DataAdapter;
import lorviDex.target.Target2;
import lorviDex.effect.EffectChain;
import lorviDex.effects10.ChorusBank;
import lorviDex.group.Columns;
import lorviDex.binding4.BindingGroup;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer.AttachMode;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixviews.BusesView;
import lorviDex.mixviews.ChannelsView;
import lorviDex.mixviews.EffectsView;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.Property;
import lorviDex.mixpages.MixerSettingsPages;
import lorviDex.ops.OpTable;
import lorviDex.processing.FullProcessing;
import lorviDex.uiremote.ProtocolCodec;
import lorviDex.endpoint.Endpoint;
import lorviDex.routing15.ChannelSelector;
import lorviDex.routing15.OutputRouting;
import lorviDex.routing15.RoutingBase;
import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchSource;
import lorviDex.send2.SendParam;
import lorviDex.usersettings.MixerSettings;
import lorviDex.snapshot.SnapshotPages;
import lorviDex.source5.SourceTrackList;
import lorviDex.channelconfig.StereoPairControl;
import lorviDex.channelconfig.TrackLabel;
import lorviDex.binding7.TableModel;
import lorviDex.items.ListItem;
import lorviDex.uiconsole.BaseTheme;
import lorviDex.uiconsole.MixerPanel;
import lorviDex.timeline.SceneUtils;
import lorviDex.track.LayerFactory;
import lorviDex.track.ListLayerFactory;
import lorviDex.rta.RtaState;
import lorviDex.util.Pair;
import lorviDex.view.MixerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseMixerEngine extends ConsoleBase<MixerBase> {
    /**
     * Created anew on every loadSettings and null before the first call, so createTableModel
     * returns null until then.
     */
    private RoutingBase routingState;
    /**
     * Sized by the fx send bus count and filled in createLayout; before that it is null, and
     * type-2 ranges or negative send indexes throw.
     */
    Channel[] fxSendChannels;

    public BaseMixerEngine(Target2 model) {
        super(model);
    }

    // rebuilds the channel cells and refreshes the links of visible stereo pairs
    public final synchronized void refreshChannels() {
        // Cells are rebuilt before connectIfReady so the connection step sees the current
        // channels; the stereo links are refreshed afterwards, once the cells exist.
        initCells();
        connectIfReady();

        for(Channel channel : channels)
            if(channel.isVisible() && channel.route instanceof StereoPairControl)
                ((StereoPairControl)channel.route).refreshStereoLink();
    }

    @Override public final List<Channel> getChannelRange(BusRouteConfig range) {
        // Arrays.asList gives a fixed-size view backed by fxSendChannels, so callers cannot add or
        // remove channels through it.
        if(range.type==2) return Arrays.asList(fxSendChannels);
        return super.getChannelRange(range);
    }

    @Override public final LayerFactory createBinder() {
        // The eight buses reach ListLayerFactory in this fixed order; the model must be a
        // BaseTheme or the cast throws.
        ArrayList<BusRouteConfig> buses = new ArrayList<>();
            buses.add(((BaseTheme) model).auxBus);
            buses.add(((BaseTheme) model).fxReturnBus);
            buses.add(((BaseTheme) model).fxSendBus);
            buses.add(((BaseTheme) model).groupBus);
            buses.add(((BaseTheme) model).mixBus);
            buses.add(((BaseTheme) model).mainBus);
            buses.add(((BaseTheme) model).matrixBus);
            buses.add(((BaseTheme) model).dcaBus);
        return new ListLayerFactory(this, buses);
    }

    @Override public final void loadSettings(MixerSettings settings) {
        // The routing state is exposed as a visible, locked "routing" property and added to the
        // outbox before the restored check, so it exists even for restored settings.
        routingState = createRoutingState();
        Param info = routingState.getProperty();
        info.key = "routing";
        info.visible().locked()
                        .build();
        outbox.addChild(routingState, false);
        // Only channels whose config has at least one binding get the soundcheck flag, and their
        // config must be a TrackLabel.
        for(Channel channel : channels)
            if(channel.config.getBindings().length>0)
                ((TrackLabel)channel.config).flagParam = routingState.soundcheck;
        // Restored settings stop here, which skips activating the main route, attaching the
        // columns and building the panel.
        if(settings.state.restored)
            return;
        // The channel at the main bus offset is the first main channel; its route is switched on.
        channels[((BaseTheme) model).mainBus.offset].route.active.set(true, null);

        Columns columns = createColumns();
        columns.getInfo().visible();
        outbox.attach(columns, AttachMode.STANDARD);
        new MixerPanel(this);
    }
    /**
     * Hook for the settings pages; ExtendedMixerEngine passes true instead of false.
     */
    protected Columns createColumns() {
        return new MixerSettingsPages(this, false);
    }

    // shows or hides the last two mix bus channels
    public final void setRoutesMuted(boolean compactMode) {
        BusRouteConfig mixBus = ((BaseTheme) model).mixBus;
        // The last two mix channels sit at offset+count-2 and offset+count-1; e.g. offset 16 and
        // count 6 give channels 20 and 21. The bus needs at least two channels. The flag becomes
        // their visibility directly.
        Channel lastChannel1 = channels[mixBus.offset+mixBus.count-2];
        lastChannel1.visible = compactMode;
        Channel lastChannel2 = channels[mixBus.offset+mixBus.count-1];
        lastChannel2.visible = compactMode;
        // refreshChannels is needed because only setting visible does not rebuild cells or stereo
        // links.
        refreshChannels();
    }

    protected RoutingBase createRoutingState() {
        return new OutputRouting(this);
    }
    public ProcessingContext createProcessingContext() {
        return new FullProcessing(this);
    }
    /** The controls are the processing context; subclasses choose it through createProcessingContext. */
    @Override public final ProcessingContext createControls() {
        return createProcessingContext();
    }

    @Override public final NodeSource createLayout(ScopeFilter caller) {
        // The parameter table from createParamSet decides the factory's settings (ConfigTableB
        // here, ConfigTableA in MixerEngine).
        final ChannelFactory factory = new ChannelFactory(this, caller, createParamSet());

        fxSendChannels = new Channel[((BaseTheme) model).fxSendBus.count];
        for(int i = 0; i < fxSendChannels.length; i++) {
            // Each fx send channel comes from the factory's bus builder, one per fx send bus slot,
            // in index order.
            fxSendChannels[i] = factory.bus.build();
        }
        return factory;
    }
    protected OpTable createParamSet() {
        return new ConfigTableB(model);
    }

    // negative indexes address the fx send channels
    @Override public final Channel getChannelOf(SendParam ns) {
        // Index -1 maps to fxSendChannels[0], -2 to fxSendChannels[1], and so on.
        if(ns.index < 0) return fxSendChannels[-ns.index -1];
        // A non-negative index addresses channels directly, so an index past the array throws.
        return channels[ns.index];
    }

    @Override public SourceBinding createSendTarget(Channel channel, @SourceBinding.Marker int slot) {
        return new ChannelSelector(this, channel, slot);
    }
    public TableModel createTableModel() {
        return routingState;
    }
    /** The route table is the routing state; subclasses choose it through createTableModel. */
    @Override public final TableModel createRouteConfig() {
        return createTableModel();
    }
    protected BaseTheme createMixerState() {
        return new BaseTheme();
    }
    @Override public final Endpoint resolveSlot(Channel channel, int portKey) {
        // A missing slot yields Endpoint.empty() instead of null.
        SendParam ns = findSourceSlot(channel,portKey);
        if(ns==null) return Endpoint.empty();
        int sourceKey = ns.index;
        // An fx send source never gets a mute property, because the third argument is always null
        // on this path.
        if(sourceKey < 0)
            return new Endpoint(ns, ns.level, null, ns.pan, ns);

        Channel source = channels[sourceKey];
        // the mute only applies while the source route is active
        Property mutePtr = (source.route==null || !source.route.active.get())? null
                : ns.onParam;
        return new Endpoint(ns, ns.level, mutePtr, ns.pan, ns);
    }

    /**
     * Three views here; MixerEngine drops the effects view.
     */
    @Override public MixerView[] createViews() {
        return new MixerView[] { new ChannelsView(this), new BusesView(this), new EffectsView(this) };
    }
    @Override public final SceneUtils createSessionState() {
        return new SnapshotPages(this);
    }
    @Override public EffectChain<?> createEffects() {
        return new ChorusBank(this);
    }
    /**
     * createModel reaches createMixerState through this hook, so overriding either one changes the
     * model.
     */
    public MixerBase createMixer() {
        return createMixerState();
    }
    /** The model is the mixer state; subclasses choose it through createMixer. */
    @Override public final MixerBase createModel() {
        return createMixer();
    }
    @Override public final Transform createRuntime() {
        return new ProtocolCodec(this);
    }

    /**
     * One integer "mgmask" holds every group's mute bit. Groups 0 to 5 use bit i, e.g. group 3
     * uses 1<<3 = 8, and only they get editable names "mg.i.name" of up to
     * TrackLabel.maxNameLength.
     */
    @Override public final MuteGroup[] createMuteGroups(MixerSettings config) {
        Property mgMask = metering.createInt("mgmask", 0);
        getConnection().register(mgMask);
        MuteGroup[] groups = new MuteGroup[8];
            for(int i = 0; i < 6; i++) {
                Property mgName = metering.createString("mg."+i+".name", "", TrackLabel.maxNameLength);
                getConnection().register(mgName);
                groups[i] = new MuteGroup(new BitFlag(mgMask, 1<<i), mgName, i);
            }
            // Slots 6 and 7 have fixed labels, use bits 22 and 23, and start muted.
            MuteGroup mutefx = new MuteGroup(new BitFlag(mgMask, 1<<22),
                                    DataAdapter.ofTextWithOptions("Mute FX", new ListItem[]{TrackLabel.maxNameLength}), 6);
            mutefx.muted = true;
        groups[6] = mutefx;
            MuteGroup mutemaster = new MuteGroup(new BitFlag(mgMask, 1<<23),
                                    DataAdapter.ofTextWithOptions("Mute All", new ListItem[]{TrackLabel.maxNameLength}), 7);
            mutemaster.muted = true;
        groups[7] = mutemaster;
        return groups;
    }
    @Override public Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        List<PreampSettings> preamps = new ArrayList<>();
        // Builds twenty preamps; each has a "hw.i.gain" float using the send gain converter and a
        // "hw.i.phantom" boolean that starts false, and both are registered on the connection.
        for(int i = 0; i < 20; i++) {
            Property hwgain = metering.createFloatControl("hw."+i+".gain", 0f, SendParam.gainConverter);
            getConnection().register(hwgain);
            Property hwphantom  = metering.createBoolean("hw."+i+".phantom", false);
            getConnection().register(hwphantom);
            preamps.add(new PreampSettings(hwgain, hwphantom));
        }
        // The route list is null here, while MixerEngine returns an empty list, so callers
        // must handle both.
        return new Pair<>(preamps, null);
    }
    @Override public final RtaState createRta() {
        return new SourceTrackList(this);
    }
    @Override public final SearchSource createExtras() {
        // This engine supplies no search extras.
        return null;
    }

    @Override public final int getChannelCount() {
        // The channel count is fixed at 31 and does not depend on the bus layout.
        return 31;
    }
}

/*
 * Console device that assembles its label table, presets, routing grid, meters, USB command
 * handlers, mute groups, strip configs and controls through ConsoleBase factory overrides. params
 * is assigned only in createPresenter(ScopeFilter) and is read by loadSettings, createFollowers,
 * createMuteGroups and createSessionState, so that method has to run first. loadSettings creates
 * layout and, when online, grid; getExtraPanels and createRouteConfig read them afterwards. The
 * objv160 setting switches the compact label table, the show panel factory and the shifted label
 * catalog together.
 */
package lorviDex.preamp;

import lorviDex.analyzer.RtaHandle;
import lorviDex.amm3.AmmMixers;
import lorviDex.binding7.TableModel;
import lorviDex.builder.NodeBuilder;
import lorviDex.builder.NodeSource;
import lorviDex.channel5.Channel;
import lorviDex.band.InputView;
import lorviDex.delay2.PreampParams;
import lorviDex.effect.EffectChain;
import lorviDex.effects5.FxPresetBank;
import lorviDex.effects5.OutputPanelFactory;
import lorviDex.effects5.PresetManager;
import lorviDex.effects5.ShowPanelFactory;
import lorviDex.encoder.BaseLabelTable;
import lorviDex.encoder.CompactLabelTable;
import lorviDex.encoder.LabelCatalog;
import lorviDex.encoder.ShiftedLabelCatalog;
import lorviDex.errors.ProcessingException;
import lorviDex.error.SetupException;
import lorviDex.follow.FollowerControls;
import lorviDex.group.Settings;
import lorviDex.holder.SourceBinding;
import lorviDex.layers.LayerRegistry;
import lorviDex.layers.LayerSet;
import lorviDex.mix2.MixContext;
import lorviDex.mixer14.ParamBinder;
import lorviDex.mixer7.ChannelControls;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.params.Param;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.usersettings.MixerSettings;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.Property;
import lorviDex.paflmodule.MeterModule;
import lorviDex.paflmodule.PaflModule;
import lorviDex.paflmodule.PaletteModule;
import lorviDex.refresh.Refresher;
import lorviDex.refresh.RefreshList;
import lorviDex.refresh.RuntimeController;
import lorviDex.routing8.RoutingMatrix;
import lorviDex.routing8.SignalSourceMultiplexer;
import lorviDex.rta.RtaSource;
import lorviDex.processing.ProcessingContext;
import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchSource;
import lorviDex.copy.CopyHandler;
import lorviDex.selection.Selection;
import lorviDex.send2.SendParam;
import lorviDex.endpoint.Endpoint;
import lorviDex.sends.SendBank;
import lorviDex.settings4.Setting;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.sq2.SqModel;
import lorviDex.sq.cells.CellFactory;
import lorviDex.sq.cells.CellTable;
import lorviDex.sq.config.SqConfig;
import lorviDex.player.PlyEntry;
import lorviDex.timeline.SceneUtils;
import lorviDex.tracks2.ChannelTrack;
import lorviDex.tracks2.TrackFactory;
import lorviDex.usb2.DeviceCommandHandler;
import lorviDex.usb2.ModeCommandHandler;
import lorviDex.usb2.ReducedCommandHandler;
import lorviDex.usb2.UsbStateMonitor;
import lorviDex.util.Functions;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class PreampDevice extends ConsoleBase<MixerBase> {

    /**
     * Label table shared with the preset manager, followers, AmmMixers and panel factories;
     * createPresenter(ScopeFilter) replaces it on each run.
     */
    public BaseLabelTable params;
    /**
     * Null until loadSettings runs online, so createRouteConfig returns null when offline.
     */
    public RoutingMatrix grid;
    private PaflModule layout;
    public MeterModule meter;

    public PreampDevice(SqModel sqExtDriver) {
        super(sqExtDriver);
    }

    @Override
    public final void createPresenter(ScopeFilter filter) throws SetupException {
        super.createPresenter(filter);
        // A base table is always built first and is replaced when objv160 is set; only the final
        // table is added to the timer.
        params = new BaseLabelTable();
        if (getContext().getSettings().getBoolean("objv160", false)) {
            this.params = new CompactLabelTable();
        }
        this.timer.add(this.params);
    }

    @Override
    public final void loadSettings(MixerSettings root) {
        // Preset banks and the layout are set up in both modes; the grid, meters, palette,
        // AmmMixers and ParamBinder only when online.
        boolean offline = root.state.offline;
        PresetManager presetManager = new PresetManager(this);
        presetManager.bindParam(this, this.params);
        FxPresetBank fxPresetBank = new FxPresetBank(this);
        this.timer.add(presetManager);
        this.timer.add(fxPresetBank);
        this.layout = new PaflModule(this);
        this.layout.getProperty().order = 27;
        this.outbox.bindTo(this.layout, SettingKeys.preferencesKey);
        if (!offline) {
            this.grid = createGrid();
            this.timer.add(this.grid);
            this.meter = new MeterModule(this);
            this.timer.add(this.meter);
            this.timer.add(new PaletteModule());
            if (this.getContext().getSettings().getBoolean("amm", false)) {
                AmmMixers ammMixers = new AmmMixers(this, this.params);
                Param property = ammMixers.getProperty();
                property.order = 23;
                property.apply();
                this.outbox.bindTo(ammMixers, SettingKeys.automixKey);
            }
            ParamBinder.attach(this);
        }
        // With the engine stopped, the layout's channel, frequency and route selectors attach
        // straight to this device; otherwise a SignalSourceMultiplexer is registered with the
        // timer instead.
        if (isEngineStopped()) {
            this.layout.channelSelect.attach(this);
            this.layout.frequency.attach(this);
            this.layout.routeMode.attach(this);
        } else {
            this.timer.add(new SignalSourceMultiplexer(this));
        }
    }

    @Override
    public final PlyEntry[] createStripFilters() {
        // Without the sqd setting, no handlers are created and an empty array is returned, never
        // null.
        if (!getContext().getSettings().getBoolean("sqd", false)) {
            return new PlyEntry[0];
        }
        // One monitor is shared by all three handlers, and the reduced handler is built first
        // because the device handler takes it as an argument.
        UsbStateMonitor monitor = new UsbStateMonitor(this);
        ReducedCommandHandler reducedHandler = new ReducedCommandHandler(monitor, this);
        DeviceCommandHandler deviceHandler = new DeviceCommandHandler(reducedHandler, monitor, this);
        return new PlyEntry[]{
                reducedHandler,
                deviceHandler,
                new ModeCommandHandler(monitor, this)
        };
    }

    @Override
    public final ChannelControls createFollowers() {
        return new FollowerControls(this, this.params);
    }

    @Override
    public final void applySettings(MixerSettings settings) {
        // Base settings apply in both modes, but the follower flags apply only when online; each
        // flag defaults to false when its key is missing.
        super.applySettings(settings);
        if (settings.state.offline) {
            return;
        }
        boolean followChSelect = settings.extraData.getBoolean("followChSelect", false);
        this.followers.getChannelSelect().setValue(followChSelect, this);
        boolean followMixSelect = settings.extraData.getBoolean("followMixSelect", false);
        this.followers.getMixSelect().setValue(followMixSelect, this);
    }

    @Override
    public final List<Setting> getSettingDescriptors() {
        // The two keys added here are the ones applySettings reads from extraData, so renaming one
        // means renaming both.
        List<Setting> list = super.getSettingDescriptors();
        list.add(new Setting("followChSelect", "Follow Ch select", "Follow the currently selected channel of the mixer"));
        list.add(new Setting("followMixSelect", "Follow Mix select", "Follow the currently selected mix of the mixer"));
        return list;
    }

    // The primary buses show the first count strips, the secondary buses the rest of twelve.
    public final void setVisibleChannels(int count) {
        // Set to 1 once any strip's visibility changes; cells are rebuilt and the connection
        // retried only then, at most once per call.
        int changed = 0;
        // For example, count 8 shows primary strips 0 to 7 and the first 4 secondary strips; a
        // count above 12 makes this negative and hides every secondary strip.
        int secondaryCount = 12 - count;
        // The casts hold because createModel returns an SqConfig.
        BusRouteConfig primary = ((SqConfig) this.model).mixBus;
        for (int i = 0; i < primary.count; ++i) {
            boolean visible = i < count;
            Channel strip = this.channels[primary.offset + i];
            if (visible != strip.isVisible()) {
                strip.visible = visible;
                changed = 1;
            }
        }
        BusRouteConfig secondary = ((SqConfig) this.model).groupBus;
        for (int i = 0; i < secondary.count; ++i) {
            boolean visible = i < secondaryCount;
            Channel strip = this.channels[secondary.offset + i];
            if (visible != strip.isVisible()) {
                strip.visible = visible;
                changed = 1;
            }
        }
        if (changed != 0) {
            this.initCells();
            this.connectIfReady();
        }
    }

    /**
     * Default grid of 16 and 12; the triode and warm subclasses override only this method to
     * enlarge it.
     */
    protected RoutingMatrix createGrid() {
        return new RoutingMatrix(16, 12, this);
    }

    @Override
    public final NodeSource createLayout(ScopeFilter filter) {
        return new TrackFactory(this, filter);
    }

    @Override
    public final LayerRegistry createPresenter(MixContext mixContext) {
        return new LayerSet(mixContext);
    }

    @Override
    public final Settings[] getExtraPanels() {
        return new Settings[]{this.layout.signalGenerator};
    }

    @Override
    public final SourceBinding createSendTarget(Channel channel, int n) {
        return new CellTable(channel, this, n);
    }

    @Override
    public final TableModel createRouteConfig() {
        return this.grid;
    }

    @Override
    public final Endpoint resolveSlot(Channel channel, int n) {
        // A missing slot yields Endpoint.empty(); otherwise the on property is passed only when
        // the channel at the slot's index is enabled, and null otherwise.
        SendParam sendParam = this.findSourceSlot(channel, n);
        if (sendParam == null) {
            return Endpoint.empty();
        }
        Property property = this.channels[sendParam.index].isEnabled() ? sendParam.onParam : null;
        return new Endpoint(sendParam, sendParam.level, property, sendParam.pan, sendParam);
    }

    @Override
    public final CopyHandler createSelection() {
        Selection selection = new Selection(this);
        selection.selected = true;
        return selection;
    }

    @Override
    public final SceneUtils createSessionState() {
        if (getContext().getSettings().getBoolean("objv160", false)) {
            // The panel factory choice follows objv160, as in createPresenter and getFactory.
            return new ShowPanelFactory(this, this.params).create();
        }
        return new OutputPanelFactory(this, this.params).create();
    }

    @Override
    public final ProcessingContext createControls() {
        return new PreampParams(this);
    }

    @Override
    public final EffectChain<?> createEffects() {
        return new SendBank(this);
    }

    @Override
    public final MuteGroup[] createMuteGroups(MixerSettings settings) {
        // Eight groups, each with a boolean state keyed through params.formatPair and a name under
        // "#chName/2/" plus the index; both are registered with the dispatcher before the group is
        // built.
        MuteGroup[] groups = new MuteGroup[8];
        for (int i = 0; i < groups.length; ++i) {
            Property state = this.metering.createBoolean(this.params.formatPair(1815, i), false);
            this.dispatcher.register(state);
            Property name = this.metering.createString("#chName/2/" + i, "", SnakeChannel.snakeFilters);
            this.dispatcher.register(name);
            groups[i] = new MuteGroup(state, name, i);
        }
        return groups;
    }

    @Override
    public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        // The ranges' first numbers, 1, 1, 2 and 4, match the type argument of the config loops.
        // Their counts, 32 plus 27, 128 and 128, match the loop lengths of 59, 128 and 128, giving
        // 315 configs. util.Pair wraps the result, while holder.Pair holds each range.
        ArrayList<lorviDex.holder.Pair> ranges = new ArrayList<>();
        ranges.add(new lorviDex.holder.Pair(1, 32));
        ranges.add(new lorviDex.holder.Pair(1, 27));
        ranges.add(new lorviDex.holder.Pair(2, 128));
        ranges.add(new lorviDex.holder.Pair(4, 128));
        ArrayList<PreampSettings> configs = new ArrayList<>();
        int n = 0;
        while (n < 59) {
            configs.add(new CellFactory(this, n, 1).buildConfig());
            ++n;
        }
        n = 0;
        while (n < 128) {
            configs.add(new CellFactory(this, n, 2).buildConfig());
            ++n;
        }
        n = 0;
        while (n < 128) {
            configs.add(new CellFactory(this, n, 4).buildConfig());
            ++n;
        }
        return new Pair<>(configs, ranges);
    }

    @Override
    public final RtaHandle createRta() {
        // The device's context must be an SqModel; createInputView and createRuntime make the same
        // cast, which fails with ClassCastException otherwise.
        return ((SqModel) getContext()).createRtaHandle(this);
    }

    @Override
    public final SearchSource createExtras() {
        return new RtaSource();
    }

    @Override
    public final int getChannelCount() {
        return 28;
    }

    public final InputView createInputView(ChannelTrack channelTrack) {
        return ((SqModel) getContext()).createTransport(channelTrack);
    }

    public final Functions.Function2<LabelCatalog,
            NodeBuilder<?>> getFactory() {
        // Returns a constructor reference, so each call of the function builds a new catalog;
        // objv160 selects the shifted variant.
        if (getContext().getSettings().getBoolean("objv160", false)) {
            return ShiftedLabelCatalog::new;
        }
        return LabelCatalog::new;
    }

    @Override
    public final MixerBase createModel() {
        return new SqConfig(getContext());
    }

    @Override
    public final Refresher createRefresher() {
        RefreshList builder = new RefreshList(this.model);
        builder.add(Refresher.Entry.of(2, 1));
        builder.add(Refresher.Entry.of(3, 0));
        return builder;
    }

    @Override
    public final RuntimeController createRuntime() {
        return ((SqModel) getContext()).createController(this);
    }
}

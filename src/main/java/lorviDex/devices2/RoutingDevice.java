/*
 * Mixer console device that, by default, uses a Qu16Model, a MixRouter, 40 default strip rows,
 * four mute groups, a talkback section and fx-routing and routing settings, each supplied through
 * an overridden factory method. loadSettings is the main setup step: it always registers the
 * channel settings panel and talkback and syncs ducking on gate channels. Only when the settings'
 * scope filter is not allowed does it go on to build the fx routing tree, create and bind the
 * routing model, optionally add preset managers and USB multitrack entries, and attach the
 * parameter binder. Subclasses change the model and router through createMixerModel, createModel,
 * createRowPair and createRoutingModel.
 */
package lorviDex.devices2;

import lorviDex.auth.PasswordAuth;
import lorviDex.binding7.TableModel;
import lorviDex.bindings.BitBinding;
import lorviDex.builder.NodeSource;
import lorviDex.channel10.ChannelDefaults;
import lorviDex.channel10.FxSendSlot;
import lorviDex.channel11.ChannelSection;
import lorviDex.channel11.ChannelSettings;
import lorviDex.channel5.Channel;
import lorviDex.channel9.ChannelModule;
import lorviDex.params.Param;
import lorviDex.connection.ConnectionInfo;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.datamodel.TypedKey;
import lorviDex.holder.SourceBinding;
import lorviDex.dynamics4.Compressor;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.error.SetupException;
import lorviDex.errors.ValidationException;
import lorviDex.fx.EffectBank;
import lorviDex.fx.EffectSlot;
import lorviDex.group.Settings;
import lorviDex.channelgen.DuckGateController;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.inject.Injected;
import lorviDex.io.LiveEngine;
import lorviDex.layers.LayerRegistry;
import lorviDex.levels.LevelMatrix;
import lorviDex.rta.RtaState;
import lorviDex.mix2.MixContext;
import lorviDex.mixer14.Qu16Model;
import lorviDex.mixer14.StereoMixerBase;
import lorviDex.mixer14.ParamBinder;
import lorviDex.mixer15.MixRouter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.usbplayer2.MultitrackUsbPlayer;
import lorviDex.multitrack.MultitrackUsbRecorder;
import lorviDex.multitrack.PlaybackFileList;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.Property;
import lorviDex.qupages.ConfigPage;
import lorviDex.qupages.DirectionPage;
import lorviDex.processing.ProcessingContext;
import lorviDex.preset.ChannelPresetManager;
import lorviDex.preset.FxPresetManager;
import lorviDex.preset.PresetBank;
import lorviDex.preset.UserPresetManager;
import lorviDex.remote.RoutingTarget;
import lorviDex.refresh.Refresher;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.scope.Scope;
import lorviDex.scope.ScopeFilter;
import lorviDex.selection.Selection;
import lorviDex.usersettings.MixerSettings;
import lorviDex.copy.CopyHandler;
import lorviDex.player.PlyEntry;
import lorviDex.timeline.SceneUtils;
import lorviDex.track.LayerFactory;
import lorviDex.track.ListLayerFactory;
import lorviDex.target.Target2;
import lorviDex.ui.SearchSource;
import lorviDex.usb.UsbDeviceFactory;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class RoutingDevice extends ConsoleBase<MixerBase> {
    /**
     * Key under which loadSettings binds the routing model on outbox; its type ties the bound
     * value to MixRouter.
     */
    public static final TypedKey<MixRouter> ROUTING_PARAM = TypedKey.of("routing", MixRouter.class);
    /**
     * Filled by injection or by loadSettings on its full path; createRouteConfig hands out this
     * same field, so it returns whichever value was assigned last.
     */
    @Injected
    public MixRouter routing;
    /**
     * Created at the start of every loadSettings call; getExtraPanels wraps it, so before the
     * first call that array holds null.
     */
    private ChannelSettings routingListener;

    public RoutingDevice(Target2 connection) {
        super(connection);
    }

    @Override
    public final LayerFactory createBinder() {
        return new ListLayerFactory(this);
    }

    @Override
    public final void refreshState() {
        new ConfigPage(this).show();
    }

    @Override
    public final void createPresenter(ScopeFilter filter) throws SetupException {
        super.createPresenter(filter);

        // Checked only when the filter is allowed, and model must be a StereoMixerBase for the
        // casts. Through the subtractions and the short-circuit &&, a target is rejected only when
        // it exceeds mix buses plus mixes plus fx sends plus groups. For example, with counts 4,
        // 7, 4 and 4, value 19 passes (19-4=15, 15>7, 15-11=4, not above 4), while 20 throws.
        if (filter.allowed) {
            for (Scope scope : filter.scopes) {
                int value;

                // Targets past the mix buses, mixes and fx sends must still fall within the groups
                if ((value = scope.value) > ((StereoMixerBase) model).mixBus.count) {
                    if ((value -= ((StereoMixerBase) model).mixBus.count) > ((StereoMixerBase) model).mix.count &&
                        (value -= ((StereoMixerBase) model).mix.count + ((StereoMixerBase) model).fxSendBus.count) > ((StereoMixerBase) model).group.count) {
                        throw new ValidationException("Mix target not supported by this model");
                    }
                }
            }
        }
    }

    @Override
    public final void loadSettings(MixerSettings lockedBinder) {
        // The settings panel is registered on the timer first, on every call, before the early
        // return below can skip the rest.
        routingListener = new ChannelSettings(getEngine(), this);
        timer.add(routingListener);
        ChannelSection siTalkback;
        // The talkback section's property gets its label and order before the section is bound on
        // outbox under the talkback key.
        Param talkbackProperty = (siTalkback = new ChannelSection(this)).getProperty();
        talkbackProperty.label = "Talkback";
        talkbackProperty.order = 27;
        outbox.bindTo(siTalkback, SettingKeys.TalkbackKeys.talkbackKey);

        for (Channel numberedSettings : channels) {
            DuckGateController gateChannel;

            // Only gate channels whose attackEnabled property exists are touched; each one's
            // ducking is set from that property's current value.
            if (numberedSettings.mixer instanceof DuckGateController && (gateChannel =
                                                                      (DuckGateController) numberedSettings.mixer).attackEnabled != null) {
                gateChannel.setDucking(gateChannel.attackEnabled.getValue());
            }
        }

        // With an allowed filter, setup stops here: no fx routing, no routing model from
        // createRoutingModel, no presets and no ParamBinder.attach.
        if (lockedBinder.scopeFilter.allowed) {
            return;
        }

        ConsoleBase dm = this;
        ContainerNode groupNode = new ContainerNode();
        ContainerNode groupDesc;
        // The GroupBlock keyed "racks" collects one child node per effect module; it is nested
        // inside groupNode, which carries the "fxRouting" key.
        Param racksProperty = (groupDesc = new GroupBlock()).getProperty();
        racksProperty.key = "racks";
        racksProperty.apply();

        for (EffectModule effectDisplayable : dm.effects.modules) {
            // Every effect module is cast to EffectSlot, so the effects must hold EffectSlot
            // instances for this loop to run.
            EffectSlot xobj = (EffectSlot) effectDisplayable;
            ContainerNode slotNode;
            (slotNode = new ContainerNode()).addNamedProperty("mode", xobj.inputParam).apply();
            slotNode.addNamedProperty("src", xobj.outputParam).apply();
            groupDesc.addChild(slotNode, false);
        }

        groupNode.addChild(groupDesc, false);
        Param fxRoutingProperty = groupNode.getProperty();
        fxRoutingProperty.key = "fxRouting";
        fxRoutingProperty.order = 22;

        outbox.addChild(groupNode, false);
        // The routing model is created through the overridable factory, so subclasses get their
        // own router here; its options are applied before it is bound.
        routing = createRoutingModel();
        routing.getProperty().options().apply();
        outbox.bindTo(routing, ROUTING_PARAM);

        // The feature flag defaults to false when the setting is absent, so the preset managers
        // and USB entries are added only when the flag is set.
        if (getContext().getSettings().getAs("v190Feat", Boolean.FALSE, Boolean.class)) {
            timer.add(new FxPresetManager(this, effects));
            timer.add(new ChannelPresetManager(this));
            timer.add(new UserPresetManager(this));
            // Short-circuit || means the LiveEngine cast is reached only when the engine reports
            // not ready.
            boolean isUsb = getEngine().isReady() || ((LiveEngine) getEngine()).canRecord();

            if (isUsb) {
                PlaybackFileList plugin = new PlaybackFileList(this);

                // The recorder and the file list share one PlaybackFileList instance, which also
                // sits between them in the array.
                stripFilters =
                new PlyEntry[]{new MultitrackUsbRecorder(this, plugin), plugin, new MultitrackUsbPlayer(this)};
            }
        }

        // Runs last, after the routing model and presets are in place, and only on the full setup
        // path.
        ParamBinder.attach(this);
    }

    @Override
    public final LayerRegistry createPresenter(MixContext connection) {
        return new UsbDeviceFactory(connection);
    }

    @Override
    public final Settings[] getExtraPanels() {
        return new Settings[]{routingListener};
    }

    @Override
    public final SourceBinding createSendTarget(Channel widget, int baseAddr) {
        return new FxSendSlot(this, widget);
    }

    @Override
    public final TableModel createRouteConfig() {
        return routing;
    }

    public StereoMixerBase createMixerModel() {
        return new Qu16Model();
    }

    @Override
    public final Refresher createRefresher() {
        return new DirectionPage(model);
    }

    @Override
    public final CopyHandler createSelection() {
        Selection selection = new Selection(this);
        // The selection is marked selected before it is handed out.
        selection.selected = true;
        return selection;
    }

    @Override
    public final SceneUtils createSessionState() {
        return new PresetBank(getConnection(), this);
    }

    protected MixRouter createRoutingModel() {
        return new MixRouter(getEngine(), this);
    }

    @Override
    public final ProcessingContext createControls() {
        return new Compressor(this);
    }

    @Override
    public final EffectChain createEffects() {
        return new EffectBank(this);
    }

    @Override
    public final MuteGroup[] createMuteGroups(MixerSettings settings) {
        // Exactly four mute groups are built, and all of them share one integer property as a bit
        // field.
        MuteGroup[] muteGroups = new MuteGroup[4];

        // A single integer property with default 0 holds the on state of every group; it is
        // registered before any group binds to it.
        Property mutpar = metering.createInt("4/15/255/".concat(String.valueOf(0)), 0);
        getConnection().register(mutpar);

        for (int index = 0; index < muteGroups.length; index++) {
            // Each group's name property key ends in its index, and its default reads "MuteGrp 1"
            // through "MuteGrp 4".
            Property buttonStates = metering.createString("#chName/1/".concat(String.valueOf(index)),
                                                                          "MuteGrp " + (index + 1),
                                                                          SnakeChannel.snakeFilters);
            getConnection().register(buttonStates);
            // Group index i reads and writes bit 1 << i of the shared value, so the masks are 1,
            // 2, 4 and 8; a value of 5 means groups 1 and 3 are on.
            muteGroups[index] = new MuteGroup(new BitBinding(mutpar, 1 << index), buttonStates, index);
        }

        return muteGroups;
    }

    @Override
    public final NodeSource createLayout(ScopeFilter filter) {
        return new ChannelModule(this, filter);
    }

    @Override
    public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        // The rows come from createRowPair, which subclasses may replace.
        return createRowPair();
    }

    /**
     * Default pair of 40 strip rows with no route list; ExtendedRoutingDevice overrides it with
     * the same result.
     */
    public Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createRowPair() {
        return new Pair<>(createRoutingRows(), null);
    }

    protected final List<PreampSettings> createRoutingRows() {
        List<PreampSettings> settingsList = new ArrayList<>();

        // The row count is fixed at 40 regardless of getChannelCount, and each row is a new
        // ChannelDefaults built on the shared metering.
        for (int row = 0; row < 40; row++) {
            settingsList.add(new ChannelDefaults(metering));
        }

        return settingsList;
    }

    @Override
    public final RtaState createRta() {
        return new LevelMatrix();
    }

    @Override
    public final SearchSource createExtras() {
        return new PasswordAuth();
    }

    @Override
    public final int getChannelCount() {
        return 28;
    }

    /**
     * The default delegates to createMixerModel, so overriding that alone changes the model;
     * subclasses here override both and get a separate instance from each.
     */
    @Override
    public MixerBase createModel() {
        return createMixerModel();
    }

    @Override
    public final RefreshRuntime createRuntime() {
        return createRoutingTarget();
    }

    public final RoutingTarget createRoutingTarget() {
        // The engine's info must be a ConnectionInfo; its endpoint becomes the target's address.
        ConnectionInfo transport = (ConnectionInfo) getEngine().getInfo();
        return new RoutingTarget(transport.endpoint, this);
    }
}

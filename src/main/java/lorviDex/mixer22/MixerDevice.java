/*
 * Plugs this mixer's parts into ConsoleBase: the model, the dynamics and EQ scales, the FX slots,
 * eight mute groups and the refresher. It returns null for session state, RTA and extras. It keeps
 * one aux channel per FX send bus, built in createLayout, and getChannelRange and getChannelOf
 * read that array. So the layout must exist before those lookups, and loadSettings must run before
 * createRouteConfig returns a TrackController.
 */
package lorviDex.mixer22;

import lorviDex.util.Pair;
import lorviDex.blocks.BlockFactory;
import lorviDex.sections.DefaultSection;
import lorviDex.items.ListItem;
import lorviDex.binding7.TableModel;
import lorviDex.builder.NodeSource;
import lorviDex.channel5.Channel;
import lorviDex.channel6.BusConfigurer;
import lorviDex.connect.Marker;
import lorviDex.connect.MixSession;
import lorviDex.send2.SendParam;
import lorviDex.routing.BusRouteConfig;
import lorviDex.dynamics8.DynamicsParams;
import lorviDex.effects9.EffectSlots;
import lorviDex.effect.EffectChain;
import lorviDex.processing.ProcessingContext;
import lorviDex.error.SetupException;
import lorviDex.timeline.SceneUtils;
import lorviDex.rta.RtaState;
import lorviDex.strip2.ChannelStripSet;
import lorviDex.meter2.MeterSource;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer23.MixerModel;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.Property;
import lorviDex.scope.ScopeFilter;
import lorviDex.refresh.RefreshList;
import lorviDex.refresh.ModelRefresher;
import lorviDex.refresh.Refresher;
import lorviDex.surface.SurfaceListener;
import lorviDex.touchmix.TouchMixVariant;
import lorviDex.track.LayerFactory;
import lorviDex.track.ListLayerFactory;
import lorviDex.tracks.TrackController;
import lorviDex.ui.SearchSource;
import lorviDex.usersettings.MixerSettings;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MixerDevice extends ConsoleBase<MixerBase> {
    /**
     * Created in createPresenter before the base presenter setup runs.
     */
    Marker controller;

    public MixerDevice(@NotNull final TouchMixVariant target) {
        super(target);
    }

    @Override
    public final SurfaceListener createRuntime() {
        return new MixSession(this);
    }

    @Override
    @NotNull
    public final List<Channel> getChannelRange(@NotNull final BusRouteConfig range) {
        final int i = range.type;
        // Arrays.asList wraps auxes without copying, so the list is fixed-size and reflects the
        // current array. Every other range type goes to the base.
        if (i == 2) return Arrays.asList(auxes);
        return super.getChannelRange(range);
    }

    @Override
    public final void createPresenter(@NotNull final ScopeFilter scopeFilter)
            throws SetupException {
        controller = new Marker();
        super.createPresenter(scopeFilter);
    }

    @Override
    @NotNull
    public final NodeSource createLayout(@NotNull final ScopeFilter scopeFilter) {
        final ChannelStripSet node = new ChannelStripSet(this, scopeFilter);

        // One aux channel is created per FX unit, so auxes has exactly fxSendBus.count entries and
        // is rebuilt on each layout.
        final int n = ((MixerModel) model).fxSendBus.count;
        auxes = new Channel[n];
        for (int i = 0; i < auxes.length; i++)
            auxes[i] = node.stripTree.build();

        return node;
    }

    @Override
    @Nullable
    public final MeterSource createSendTarget(
            @NotNull final Channel channel,
            final int sIdx
    ) {
        // Each call makes a new MeterSource on the channel; sIdx does not affect the result.
        return new MeterSource(channel);
    }

    @NotNull
    Channel[] auxes;

    @Override
    @Contract("_ -> !null")
    @NotNull
    public final Channel getChannelOf(@NotNull final SendParam target) {
        final int locator = target.index;
        // Negative indexes address auxes starting from -1: -1 gives auxes[0] and -3 gives
        // auxes[2]. Zero and above go to the base.
        if (locator < 0) {
            return auxes[-locator - 1];
        }

        return super.getChannelOf(target);
    }

    @Override
    public final int getChannelCount() {
        return 0;
    }

    @Override
    public final MixerBase createModel() {
        // The model is a MixerModel; createLayout and createRefresher cast model to it to reach
        // fxSendBus, track and stereoMix.
        return new MixerModel(getContext());
    }

    @Override
    public final SceneUtils createSessionState() {
        return null;
    }

    @Override
    public final @Nullable ProcessingContext createControls() {
        return new DynamicsParams(this);
    }

    @Override public final RtaState createRta() {
        return null;
    }

    @Override public final SearchSource createExtras() {
        return null;
    }

    @NotNull
    @Override
    public final LayerFactory createBinder() {
        return new ListLayerFactory(this);
    }

    TrackController state;

    @Override
    public final void loadSettings(@NotNull final MixerSettings settings) {
        // Builds the TrackController that createRouteConfig returns, then applies the bus
        // configuration to this console.
        state = new TrackController();
        BusConfigurer.applyBusConfig(this);
    }

    @Override
    public final @NotNull MuteGroup[] createMuteGroups(@Nullable final MixerSettings settings) {
        final ListItem totalSection = new DefaultSection();
        final ListItem singleton = new BlockFactory(20);
        final ListItem[] templates = new ListItem[] {
                totalSection, singleton
        };

        // Eight groups, numbered from 1 in keys and from 0 in the MuteGroup index. For example, i
        // = 0 uses Mute 1.Control.0.Mute and Mute 1.Control.0.Name.
        final MuteGroup[] result = new MuteGroup[8];
        for (int i = 0; i < result.length; i++) {
            final Property control = metering.createBoolean("Mute " + (i + 1) + ".Control.0.Mute", false);
            getConnection().register(control);
            // The name starts empty, and the same two-template array is passed to all eight name
            // properties.
            final Property name = metering.createString("Mute " + (i + 1) + ".Control.0.Name", "", templates);
            getConnection().register(name);

            final MuteGroup group = new MuteGroup(control, name, i);
            result[i] = group;
        }

        return result;
    }

    @Override
    @NotNull
    public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        // No preamps or routes: both lists are new and empty.
        return new Pair<>(new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public final TableModel createRouteConfig() {
        return state;
    }

    @Override
    public final EffectChain<?> createEffects() {
        return new EffectSlots(this);
    }

    @Override
    public final Refresher createRefresher() {
        // Track and stereo mix are each added with 1 on top of the model refresher.
        final RefreshList refresher = new ModelRefresher(model);
        refresher.add(((MixerModel) model).track, 1);
        refresher.add(((MixerModel) model).stereoMix, 1);
        return refresher;
    }
}

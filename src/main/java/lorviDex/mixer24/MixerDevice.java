/*
 * Builds the console's model pieces for the framework: rack paths, the parameter table, effect
 * slots, mute groups, input routing and channel links. Several parts depend on call order.
 * createPresenter sets settings, which loadSettings, createEffects and createStripsAndRoutes pass
 * on. createControls sets paramTable, which each EqModule built by createEffects reads, and
 * loadSettings sets bridge, which createRouteConfig and createSendTarget use.
 */
package lorviDex.mixer24;

import lorviDex.error.SetupException;
import lorviDex.util.Functions;
import lorviDex.util.Pair;
import lorviDex.blocks.BlockFactory;
import lorviDex.builder.NodeBuilder;
import lorviDex.builder.NodeSource;
import lorviDex.channel27.ChannelFactory;
import lorviDex.channel5.Channel;
import lorviDex.processing.ProcessingContext;
import lorviDex.dynamics10.DynamicsModule;
import lorviDex.effect.EffectChain;
import lorviDex.effect2.EffectPluginBase;
import lorviDex.effects12.EffectsSlots;
import lorviDex.headamp.HeadAmpDescriptors;
import lorviDex.headamp.ParameterModel;
import lorviDex.holder.SourceBinding;
import lorviDex.inputs2.InputSelectorFactory;
import lorviDex.inputs2.InputSelectorModel;
import lorviDex.mixer25.Dm7Config;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.Property;
import lorviDex.routing16.ChannelLinks;
import lorviDex.scope.ScopeFilter;
import lorviDex.sources2.SourceListModel;
import lorviDex.dm72.Dm7Controller;
import lorviDex.paths3.MixingPaths;
import lorviDex.paths3.RackPaths;
import lorviDex.timeline.SceneUtils;
import lorviDex.yamaha.DataListener;
import lorviDex.ui.SearchSource;
import lorviDex.analyzer.RtaHandle;
import lorviDex.binding7.TableModel;
import lorviDex.dispatch2.Describer;
import lorviDex.usersettings.MixerSettings;
import lorviDex.dm7.Dm7Device;

import java.util.List;

/**
 * Device model for the DM7 console.
 */
public final class MixerDevice extends EffectPluginBase<MixerBase> {

    /**
     * Null until createPresenter runs.
     */
    public RackPaths settings;
    public ChannelLinks eqSection;

    /**
     * Built in loadSettings; createRouteConfig returns it as is, so it yields null before then.
     */
    private InputSelectorModel bridge;

    /** The console's parameter table (its controls), as the GEQ rack reads its scales from it. */
    public DynamicsModule paramTable;

    public MixerDevice(Dm7Device device) {
        super(device);
    }

    @Override
    public final NodeSource createLayout(ScopeFilter scopeFilter) {
        return new ChannelFactory(this, scopeFilter);
    }

    @Override
    public final void createPresenter(ScopeFilter scopeFilter) throws SetupException {
        super.createPresenter(scopeFilter);
        // Assigned only once the inherited presenter setup has returned.
        settings = new RackPaths();
    }

    @Override
    public final void loadSettings(MixerSettings p) {
        bridge = new InputSelectorFactory(this).createModel();
        eqSection = new ChannelLinks(this, settings);
    }

    @Override
    public final SceneUtils createSessionState() {
        // No session state is provided; createExtras likewise returns null.
        return null;
    }

    @Override
    public final DataListener createRuntime() {
        return new Dm7Controller<>(this);
    }

    @Override
    public final TableModel createRouteConfig() {
        return bridge;
    }

    @Override
    public final Functions.Function2<Describer, NodeBuilder<?>> createSectionFactory() {
        // A constructor reference: each call of the returned function builds a new MixingPaths,
        // and builderFactory hands back the same function.
        return MixingPaths::new;
    }

    @Override
    public final Functions.Function2<Describer, NodeBuilder<?>> builderFactory() {
        return createSectionFactory();
    }

    @Override
    public final SourceBinding createSendTarget(Channel p, int i) {
        return new ParameterModel(p, this, bridge, i);
    }

    @Override
    public final ProcessingContext createControls() {
        // Kept in a field as well as returned, because EqModule reads its scales and sectionMapper
        // through paramTable.
        paramTable = new DynamicsModule(this);
        return paramTable;
    }

    @Override
    public final EffectChain<?> createEffects() {
        return new EffectsSlots(this, settings);
    }

    @Override
    public final int getChannelCount() {
        return 0;
    }

    @Override
    public final MuteGroup[] createMuteGroups(MixerSettings tree) {
        // Twelve groups, indexes 0 to 11; each pairs an on switch, off by default, with a label
        // name, both registered with the dispatcher and keyed by the group index.
        MuteGroup[] groups = new MuteGroup[12];
        BlockFactory nw = new BlockFactory(8);
        for (int i = 0; i < groups.length; i++) {
            Property<Boolean> on = metering.createBoolean("Setup/MuteMaster," + i + "/On", false);
            dispatcher.register(on);
            Property<String> name = metering.createString("Mixing/Mute," + i + "/Label/Name", "", nw);
            dispatcher.register(name);
            groups[i] = new MuteGroup(on, name, i);
        }
        return groups;
    }

    @Override
    public final MixerBase createModel() {
        return new Dm7Config(target);
    }

    @Override
    public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        return new HeadAmpDescriptors(this, settings).build();
    }

    @Override
    public final RtaHandle createRta() {
        RackPaths racks = settings;
        // The list model is built from this device alone.
        return new SourceListModel(this);
    }

    @Override
    public final SearchSource createExtras() {
        return null;
    }

    @Override
    public final void detach(MixerSettings p) {
        // Unhooks the channel links from the state machine before the inherited detach; eqSection
        // must have been set by loadSettings, or this line throws.
        eqSection.context.context.getStateMachine().removeListener(eqSection);
        super.detach(p);
    }
}

/*
 * Adapts the effect-plugin base to a Yamaha TF device model by supplying the factories the base
 * calls for model, layout, routing, controls, mute groups and preamp strips. createModel reads two
 * integer settings into a YamahaTfDevice, and createLayout, createStripsAndRoutes and
 * RoutingController later cast super.model back to that type. createLayout fills outputSlots,
 * which getChannelRange and getChannelOf then read, and loadSettings creates the scheduler that
 * createRouteConfig returns, so both must run first. One PortPathNames instance supplies every
 * path string built here, and each property created through metering is registered with the
 * inherited dispatcher.
 */
package lorviDex.engine;

import lorviDex.util.Functions;
import lorviDex.blocks.BlockFactory;
import lorviDex.bindings.NullGuardBinding;
import lorviDex.binding7.Binding;
import lorviDex.binding7.TableModel;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;
import lorviDex.send2.SendParam;
import lorviDex.routing.BusRouteConfig;
import lorviDex.processing.ProcessingContext;
import lorviDex.effect.EffectChain;
import lorviDex.effect2.EffectPluginBase;
import lorviDex.effects13.EffectListBuilder;
import lorviDex.holder.Pair;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer14.ParamBinder;
import lorviDex.mixer27.MixerDevice;
import lorviDex.mixer26.YamahaTfDevice;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.Property;
import lorviDex.params6.ParamTable;
import lorviDex.patch3.PortSlotSource;
import lorviDex.route.PatchPathNames;
import lorviDex.route.PortPathNames;
import lorviDex.scope.ScopeFilter;
import lorviDex.yamaha.DataListener;
import lorviDex.builder.NodeBuilder;
import lorviDex.builder.NodeSource;
import lorviDex.routing17.RoutingController;
import lorviDex.timeline.SceneUtils;
import lorviDex.target.Target2;
import lorviDex.ui.SearchSource;
import lorviDex.rta.RtaState;
import lorviDex.dispatch2.Describer;
import lorviDex.usersettings.MixerSettings;
import lorviDex.yamaha2.YamahaTfParamMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EngineTrack extends EffectPluginBase {
    /**
     * Shared by the scheduler, the effect list builder, the mute groups and the preamp strips, so
     * all of their paths come from one naming object.
     */
    private final PortPathNames pinNames= new PortPathNames();
    /**
     * Null until loadSettings runs; createRouteConfig hands out this same instance.
     */
    MixerDevice scheduler;
    /**
     * Null until createLayout runs; afterwards it holds one channel per FX send bus.
     */
    Channel[] outputSlots;
    
    public EngineTrack(Target2 host) {
        super(host);
    }

    @Override
    public final List<Channel> getChannelRange(BusRouteConfig query) {
        // Query kind 2 returns the output slots created in createLayout.
        if (query.type == 2) {
            // Arrays.asList gives a fixed-size view over the array itself, and it throws
            // NullPointerException if createLayout has not yet filled outputSlots.
            return Arrays.asList(this.outputSlots);
        }
        return super.getChannelRange(query);
    }

    @Override
    public final Channel getChannelOf(SendParam param) {
        // negative indices address the output slots
        if (param.index < 0) {
            // The mapping is -1 to slot 0, -2 to slot 1, and so on, so -n reads slot n-1.
            return this.outputSlots[-param.index - 1];
        }
        // Non-negative indices go straight to the base channel array with no range check.
        return super.channels[param.index];
    }

    @Override
    public final Functions.Function2<Describer, NodeBuilder<?>> builderFactory() {
        return PatchPathNames::new;
    }

    @Override
    public final DataListener createRuntime() {
        return new YamahaTfParamMapper(this);
    }

    @Override
    public final void loadSettings(MixerSettings settings) {
        // Channels without a config, or whose config has no bindings, are skipped; only the first
        // binding is touched.
        for (Channel channel : super.channels) {
            if (channel.config != null) {
                Binding[] bindings;
                if ((bindings= channel.config.getBindings()).length != 0) {
                    // Both ends of the first binding are set to 0, end before start, with a null
                    // source.
                    bindings[0].getEnd().setValue(Integer.valueOf(0), null);
                    bindings[0].getStart().setValue(Integer.valueOf(0), null);
                }
            }
        }
        // The scheduler must exist before createRouteConfig is called, which happens only after
        // settings are applied.
        this.scheduler= new MixerDevice(this, this.pinNames);
        super.bindLinks();
        ParamBinder.attach(this);
    }

    @Override
    public final EffectChain<?> createEffects() {
        return new EffectListBuilder(this, this.pinNames);
    }

    @Override
    public final SourceBinding createSendTarget(Channel channel, int index) {
        return new PortSlotSource(channel, this);
    }

    @Override
    public final TableModel createRouteConfig() {
        return this.scheduler;
    }

    @Override
    public final SceneUtils createSessionState() {
        return null;
    }

    @Override
    public final ProcessingContext createControls() {
        return new ParamTable(this);
    }

    @Override
    public final NodeSource createLayout(ScopeFilter scope) {
        RoutingController controller= new RoutingController(this, scope);
        // The cast requires the model built by createModel, and the slot count comes from its FX
        // send bus.
        this.outputSlots= new Channel[((YamahaTfDevice)super.model).fxSendBus.count];
        for (int i= 0; i < this.outputSlots.length; i++) {
            // Every slot is built by the controller's single router, which shares the controller's
            // RoutingTable.
            this.outputSlots[i]= controller.router.build();
        }
        return controller;
    }

    @Override
    public final MuteGroup[] createMuteGroups(MixerSettings settings) {
        // Six groups are built, with groups 0 and 1 getting fixed labels and groups 2 to 5 getting
        // stored, editable names.
        MuteGroup[] groups= new MuteGroup[6];
        // One BlockFactory instance is shared by all four stored name properties.
        BlockFactory nameLimit= new BlockFactory(64);
        for (int i= 0; i < groups.length; i++) {
            Property muteOn= super.metering.createBoolean(this.pinNames.muteOnPath(i), false);
            super.dispatcher.register(muteOn);
            Property label;
            if (i == 0) {
                // Fixed labels are wrapped adapters, not metering properties, so they are not
                // registered with the dispatcher.
                label= new DelegatingAdapter<>(new NullGuardBinding(DataAdapter.named("Inputs")), "");
            } else if (i == 1) {
                label= new DelegatingAdapter<>(new NullGuardBinding(DataAdapter.named("FX")), "");
            } else {
                label= super.metering.createString(this.pinNames.muteNamePath(i), "", nameLimit);
                super.dispatcher.register(label);
            }
            groups[i]= new MuteGroup(muteOn, label, i);
        }
        // Only the two fixed-label groups start with muted set.
        groups[0].muted =true;
        groups[1].muted =true;
        return groups;
    }

    @Override
    public final lorviDex.util.Pair<List<PreampSettings>, List<Pair>> createStripsAndRoutes() {
        ArrayList<Pair> blocks;
        (blocks= new ArrayList<>()).add(new Pair(0, ((YamahaTfDevice)super.model).mode));
        blocks.add(new Pair(2, 64));
        ArrayList<PreampSettings> preamps= new ArrayList<>();
        // Local preamps come first in the list, then the second block's entries, so with mode 16
        // the list has 80 entries and the second-block entries occupy indices 16 to 79.
        for (int i= 0; i < blocks.get(0).second; i++) {
            // Gain starts at 0 and uses SendParam.LEVEL_SCALE, and each gain and phantom property
            // is registered as soon as it is created.
            Property<Float> gain= super.metering.createFloatWith(this.pinNames.gainPath(i), 0f, SendParam.LEVEL_SCALE);
            super.dispatcher.register(gain);
            Property<Boolean> phantom= super.metering.createBoolean(this.pinNames.phantomPath(i), false);
            super.dispatcher.register(phantom);
            preamps.add(new PreampSettings(gain, phantom));
        }
        for (int i= 0; i < blocks.get(1).second; i++) {
            Property<Float> gain= super.metering.createFloatWith(this.pinNames.danteGainPath(i), 0f, SendParam.LEVEL_SCALE);
            super.dispatcher.register(gain);
            Property<Boolean> phantom= super.metering.createBoolean(this.pinNames.dantePhantomPath(i), false);
            super.dispatcher.register(phantom);
            preamps.add(new PreampSettings(gain, phantom));
        }
        return new lorviDex.util.Pair<>(preamps, blocks);
    }

    @Override
    public final RtaState createRta() {
        return null;
    }

    @Override
    public final SearchSource createExtras() {
        return null;
    }

    @Override
    public final int getChannelCount() {
        // The count is always reported as 0.
        return 0;
    }

    @Override
    public final MixerBase createModel() {
        // Both settings default to 0 when absent; they are read as hac then inC but passed to the
        // device as input count first.
        final int hac= getContext().getSettings().getInt("hac", 0);
        final int inputCount= getContext().getSettings().getInt("inC", 0);
        return new YamahaTfDevice(inputCount, hac);
    }
}

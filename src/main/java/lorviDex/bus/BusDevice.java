/*
 * Console device that builds its mixer model from a BusConfig and hands out the collaborators the
 * console framework asks for, several of them as null or empty. createModel delegates to
 * createConfig, so subclasses choose the config, and with it the bus counts, by overriding that
 * one method. resolveSlot maps a channel's send slot to a mix bus and binds level, pan and
 * on-state according to that bus's route mode. loadSettings copies mix channel names into bus
 * routes while the engine is stopped, and prepare builds cells and then connects.
 */
package lorviDex.bus;

import lorviDex.adapters.ConsoleAdapterFactory;
import lorviDex.rta.RtaState;
import lorviDex.binding7.TableModel;
import lorviDex.builder.NodeBuilder;
import lorviDex.builder.NodeSource;
import lorviDex.busconfig.BusSettings;
import lorviDex.channel26.ChannelFactory;
import lorviDex.channel5.Channel;
import lorviDex.data.AdapterFactory;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.binding4.BindingGroup;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.Property;
import lorviDex.send2.SendParam;
import lorviDex.processing.ProcessingContext;
import lorviDex.refresh.ModelRefresher;
import lorviDex.refresh.Refresher;
import lorviDex.ranges.DeEsserLimiterParams;
import lorviDex.scope.ScopeFilter;
import lorviDex.sends.ChannelSendBinding;
import lorviDex.usersettings.MixerSettings;
import lorviDex.slots.SlotBinding;
import lorviDex.strips.StandardStrip;
import lorviDex.strips.Strip;
import lorviDex.timeline.SceneUtils;
import lorviDex.track.LayerFactory;
import lorviDex.track.ListLayerFactory;
import lorviDex.ui.SearchSource;
import lorviDex.util.Functions;
import lorviDex.util.Pair;
import lorviDex.vi.ViEffectBase;

import java.util.ArrayList;
import java.util.List;

public class BusDevice extends ConsoleBase<MixerBase>
{
    public BusDevice(ViEffectBase model)
    {
        super(model);
    }

    /** A bus device for a target of another family that builds its console as one (see {@link #createConfig()}). */
    protected BusDevice(lorviDex.target.Target2 target)
    {
        super(target);
    }

    protected BusConfig createConfig()
    {
        // The stBus target setting, false when absent, decides the stereo flag of the 64-input Vi1
        // config.
        boolean stBus = target.getSettings().getBoolean("stBus", false);
        return new BusConfig.Vi1Config(stBus);
    }

    @Override
    public final LayerFactory createBinder()
    {
        return new ListLayerFactory(this);
    }

    @Override
    public final Refresher createRefresher()
    {
        return new ModelRefresher(model);
    }

    @Override
    public MixerBase createModel()
    {
        return createConfig();
    }

    @Override
    public final AdapterFactory createMetering()
    {
        return new ConsoleAdapterFactory(getConnection());
    }

    @Override
    public final FrameReader createRuntime()
    {
        return new FrameReader(this);
    }

    @Override
    public final NodeSource createLayout(ScopeFilter parent)
    {
        return new ChannelFactory(this, parent);
    }

    @Override
    public final SourceBinding createSendTarget(Channel source, int slot)
    {
        return new ChannelSendBinding(source);
    }

    @Override
    public final TableModel createRouteConfig()
    {
        return null;
    }

    @Override
    public final SlotBinding resolveSlot(Channel channel, int slot)
    {
        // Slots count from the start of the mix bus, so with a mix offset of 64, slot 3 is channel
        // 67; an index past the channel array gives an empty binding.
        final int index = model.mixBus.offset + slot;
        if (index >= channels.length)
        {
            return SlotBinding.empty();
        }

        // Bus settings live in the channel's busCfg group, and a channel without one is not bound.
        final BusSettings info = (BusSettings)channels[index].properties.getGroup("busCfg");
        if (info == null)
        {
            return SlotBinding.empty();
        }

        // Mode 2 binds only listed channels, mode 1 binds pan and on-state without level, and any
        // other value binds level, pan and on-state.
        final int routeMode = info.mode.getValue();
        if (routeMode == 2)
        {
            // Only channels listed in the bus routes are bound, through their own send to this bus
            boolean match = false;
            for (BusSettings.Route entry : info.routes)
            {
                if (BusSettings.Route.channelOf(entry) == channel)
                {
                    match = true;
                    break;
                }
            }

            if (!match)
            {
                return SlotBinding.empty();
            }

            // The send is matched by its target channel index, not by slot, and carries no
            // on-state property.
            for (SendParam send : channel.mixer.sends)
            {
                if (send.index == index)
                {
                    return new SlotBinding(send, send.level, send.pan, null, send);
                }
            }

            return SlotBinding.empty();
        }

        // Modes other than 2 take the send from findSourceSlot, and when none is found the binding
        // is empty.
        final SendParam send = findSourceSlot(channel, slot);
        if (send == null)
        {
            return SlotBinding.empty();
        }

        // The on-state is exposed only when the send's target channel is linked; otherwise null is
        // passed.
        final Property onChannel = channels[send.index].routeInfo.linked ? send.onParam : null;
        if (routeMode == 1)
        {
            return new SlotBinding(send, null, send.pan, onChannel, send);
        }

        return new SlotBinding(send, send.level, send.pan, onChannel, send);
    }

    @Override
    public final SceneUtils createSessionState()
    {
        return null;
    }

    @Override
    public final ProcessingContext createControls()
    {
        return new DeEsserLimiterParams(this);
    }

    @Override
    public final MuteGroup[] createMuteGroups(MixerSettings facade)
    {
        return new MuteGroup[0];
    }

    @Override
    public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes()
    {
        return new Pair<>(new ArrayList<PreampSettings>(), new ArrayList<lorviDex.holder.Pair>());
    }

    @Override
    public final RtaState createRta()
    {
        return null;
    }

    @Override
    public final SearchSource createExtras()
    {
        return null;
    }

    @Override
    public void loadSettings(MixerSettings facade)
    {
        if (isEngineStopped())
        {
            // This runs only while the engine is stopped. Route i of each mix bus takes the name
            // of mix channel i of the device its settings point to, so route 0 of every bus is
            // named after that device's first mix channel.
            for (int bus = 0; bus < model.mixBus.count; bus++)
            {
                final BusSettings info = (BusSettings)channels[model.mixBus.offset + bus].properties.getGroup("busCfg");
                for (int routeIndex = 0; routeIndex < info.routes.length; routeIndex++)
                {
                    final BusSettings.Route route = info.routes[routeIndex];
                    final String gain = info.device.channels[info.device.model.mixBus.offset + routeIndex].config.name.getValue();
                    route.name.set(gain, null);
                }
            }
        }
    }

    public void prepare()
    {
        // Cells are initialised first, and subclasses that override prepare call this after their
        // own setup.
        initCells();
        connectIfReady();
    }

    @Override
    public final int getChannelCount()
    {
        // Reports the number of graphic-EQ frequencies, not any bus count.
        return GraphicEqModel.frequencies.length;
    }

    public int getBlockSize()
    {
        // Default block size, which subclasses override with values from 8 to 24.
        return 16;
    }

    public Functions.Function2<Strip, NodeBuilder<?>> getFactory()
    {
        return StandardStrip::new;
    }
}

/*
 * Console for a StudioLive variant that supplies the objects ConsoleBase asks for, each built
 * against this console. createPresenter checks every requested mix scope against the model's mix
 * count. loadSettings builds the routing view, reapplies bus modes and creates mute-group
 * controllers, then adds master and mix-mode sections unless extras are skipped. createRouteConfig
 * hands back the view built in loadSettings, so it returns null until loadSettings has run.
 */
package lorviDex.slconsole;

import lorviDex.binding7.TableModel;
import lorviDex.channel6.BusConfigurer;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.effect.EffectChain;
import lorviDex.error.SetupException;
import lorviDex.errors.OutOfRangeException;
import lorviDex.holder.SourceBinding;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.node.Node2;
import lorviDex.params.Param;
import lorviDex.processing.ProcessingContext;
import lorviDex.observe.Property;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.refresh.RefreshList;
import lorviDex.refresh.Refresher;
import lorviDex.builder.NodeSource;
import lorviDex.rta.RtaState;
import lorviDex.timeline.SceneUtils;
import lorviDex.scope.Scope;
import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchSource;
import lorviDex.usersettings.MixerSettings;
import lorviDex.routing13.BusRoutingFactory;
import lorviDex.routing13.ParameterLinker;
import lorviDex.compressor4.BusTypeListener;
import lorviDex.sldevice.StudioLiveVariant;
import lorviDex.sleffects.StudioLiveEffectChain;
import lorviDex.mixer21.MixerModel;
import lorviDex.channel.params.ChannelParams;
import lorviDex.presets6.PresetManager;
import lorviDex.model3.FxPaths;
import lorviDex.model3.MeterManager;
import lorviDex.routing14.IoRouting;
import lorviDex.rta4.RtaController;
import lorviDex.control2.MasterSection;
import lorviDex.control2.MixModeParameters;
import lorviDex.control2.ModeSection;
import lorviDex.control2.MuteGroupController;
import lorviDex.channel21.ChannelSource;
import lorviDex.text.LengthFilter;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class MixerPlugin extends ConsoleBase<MixerBase> {
    /**
     * Replaced with a fresh FxPaths each time createPresenter runs; null before that.
     */
    public FxPaths mixState;
    /**
     * Created in loadSettings, added to the outbox there, and returned by createRouteConfig.
     */
    private IoRouting mixerView;
    /**
     * Created in loadSettings after every mix bus has reapplied its mode and before the bus config
     * is applied.
     */
    private ParameterLinker routing;
    /** Whether the graphic EQs are held on fixed buses; false unless set. */
    private boolean fixedEqMode;

    public MixerPlugin( StudioLiveVariant variant) {
        super(variant);
    }

    @Override
    public final RefreshRuntime createRuntime() {
		return new MeterManager(this);
	}

    @Override
    public final EffectChain<?> createEffects() {
		return new StudioLiveEffectChain(this);
	}

	@Override
    public final Refresher createRefresher() {
        RefreshList list;
        (list = new RefreshList(model)).add(Refresher.Entry.of(1, 0));
        list.add(Refresher.Entry.of(2, 0));
        list.add(Refresher.Entry.of(3, 0));
        return list;
    }

	@Override
    public final void createPresenter(ScopeFilter filter) throws SetupException {
        // The base presenter is set up before the mix scopes are checked.
        super.createPresenter(filter);
		mixState = new FxPaths();
		ScopeFilter active;
		// Scopes are checked only when the filter is allowed. Each scope value is a zero-based mix
		// index, so with a mixCount of 16 a value of 16 throws, reporting 17 against the limit 16.
		if ((active = filter).allowed) {
            for (Scope scope: active.scopes) {
                Scope current;
				if ((current = scope).value >= ((MixerModel)model).config.mixCount) {
					throw new OutOfRangeException("Mix", current.value + 1, ((MixerModel)model).config.mixCount);
				}
			}
		}
	}

    @Override
    public final void loadSettings( MixerSettings settings) {
        mixerView = new IoRouting(this);
        Param panel;
        (panel = mixerView.getProperty()).key = "routing";
        panel.build();
        outbox.addChild(mixerView, false);
        // Every channel in the mix-bus range has its busCfg child reapplied; this assumes that
        // child is a BusTypeListener.
        for (Channel channel : getChannelRange(((MixerModel)model).mixBus)) {
			((BusTypeListener)channel.properties.findChild("busCfg")).reapplyMode();
		}
		routing = new ParameterLinker(this);
		BusConfigurer.applyBusConfig(this);
		int index = 0;
		// One MuteGroupController is created for each index from 0 to muteGroups.length - 1; the
		// instances are not kept in this class.
		while (index < muteGroups.length) {
			new MuteGroupController(this, index);
			++index;
		}
		// Without optional extras setup ends here, so the master and mix-mode sections are never
		// created or added to the outbox.
		if (settings.options.skipExtras) {
			return;
		}
		ModeSection section;
        (section = new MasterSection(this).buildSection()).getProperty().build();
        outbox.bindTo(section, ((SettingKeys.MonitorKeys)null).monitorKey);
        MixModeParameters params;
        (params = new MixModeParameters(this)).getProperty().build();
		outbox.bindTo(params, SettingKeys.preferencesKey);
	}

    @Override
    public final NodeSource createLayout(ScopeFilter filter) {
		return new BusRoutingFactory(this, filter);
	}

    @Override
    public final SourceBinding createSendTarget( Channel channel, int i) {
		return new ChannelSource(channel, i);
	}

    @Override
    public final TableModel createRouteConfig() {
		return mixerView;
	}

    @Override
    public final SceneUtils createSessionState() {
		return new PresetManager(this);
	}

    @Override
    public final ProcessingContext createControls() {
		return new ChannelParams(this);
	}

    @Override
    public final MuteGroup[] createMuteGroups( MixerSettings settings) {
        // Exactly eight groups, with paths mutegroup/mutegroup1 to mutegroup/mutegroup8. Each
        // group's boolean mute starts false, and both of its properties are registered with the
        // connection before the MuteGroup is built.
        MuteGroup[] groups = new MuteGroup[8];
        for (int i = 0; i < groups.length; ++i) {
            Property mute;
            getConnection().register( mute = this.metering.createBoolean(
                    "mutegroup/mutegroup" + (i + 1),
                    false));
            Property name;
            // Each group name starts empty and is limited by LengthFilter(20).
            getConnection().register( name = this.metering.createString(
                    "mutegroup/mutegroup" + (i + 1) + "username", "",
                    new LengthFilter(20)));
            groups[i] = new MuteGroup(mute, name, i);
        }
        return groups;
    }

	@Override
    public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
        // This console has no preamp strips or routes, so both lists are empty.
        return new Pair<>(new ArrayList(), new ArrayList());
    }

	@Override
    public final RtaState createRta() {
        return new RtaController(this);
    }

	@Override
	public final SearchSource createExtras() {
		// No extras source is provided; callers get null.
		return null;
	}

    public final boolean isFixedEqMode() {
        return fixedEqMode;
    }

	@Override
    public final int getChannelCount() {
        // Reports a channel count of zero.
        return 0;
    }

    @Override
    public final Node2 getSelectedChannel() {
        // The selected channel is always the entry at the stereo main bus offset in the channels
        // array.
        return channels[((MixerModel)model).stereoMainBus.offset];
    }

	@Override
	public final MixerBase createModel() {
		// The model is built for this console's target.
		return new MixerModel(target);
    }
}

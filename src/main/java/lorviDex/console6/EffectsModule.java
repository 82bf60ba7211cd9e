/*
 * Builds the parts of a mixer console for a CqEffect target, one override per part: model,
 * presenter text, layout, effects chain, mute groups, preamp strips, recorders and routing.
 * createPresenter creates the shared DeviceText `params`, which loadSettings, createMuteGroups,
 * createStripsAndRoutes, createEffects, createSessionState and createRta use to build parameter
 * keys, so it has to run before them. loadSettings creates `controller`, which createRouteConfig
 * hands out, and then wires presets, routing, automix and phone listeners. applyValues pushes
 * initial values into the channel and bus groups and ends by calling initCells and connectIfReady.
 */
package lorviDex.console6;

import lorviDex.analyzer.Analyzer;
import lorviDex.apply.BusValueApplier;
import lorviDex.amm2.AmmOptions;
import lorviDex.builder.NodeBuilder;
import lorviDex.builder.NodeSource;
import lorviDex.channel8.BusConfig;
import lorviDex.channel5.Channel;
import lorviDex.processing.ProcessingContext;
import lorviDex.cq.CqEffect;
import lorviDex.cqmix.CqMixerLayout;
import lorviDex.delay.EffectSlotList;
import lorviDex.effect.EffectChain;
import lorviDex.feedback.FeedbackPreset;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.Property;
import lorviDex.phones.PhoneCounter;
import lorviDex.phones.PhoneEnabledListener;
import lorviDex.phones.PhoneFactory;
import lorviDex.player.PlyEntry;
import lorviDex.presets4.FxPresets;
import lorviDex.presets4.Presets;
import lorviDex.reader.ChannelText;
import lorviDex.reader.DeviceRuntime;
import lorviDex.reader.DeviceText;
import lorviDex.recorder.DualStorageRecorder;
import lorviDex.recorder.MediaStatusMonitor;
import lorviDex.recorder.UsbStatusSource;
import lorviDex.recorder.SdStatusSource;
import lorviDex.recorder.SdCardRecorder;
import lorviDex.recorder.UsbRecorder;
import lorviDex.refresh.RefreshList;
import lorviDex.refresh.Refresher;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.effects5.ChannelPanelFactory;
import lorviDex.routing5.OutputRouting;
import lorviDex.routing5.RoutingController;
import lorviDex.source3.SourceModule;
import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchSource;
import lorviDex.copy.CopyHandler;
import lorviDex.selection.Selection;
import lorviDex.send2.GainParam;
import lorviDex.send2.SendParam;
import lorviDex.usersettings.MixerSettings;
import lorviDex.holder.SourceBinding;
import lorviDex.storage.StorageManager;
import lorviDex.binding7.TableModel;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.timeline.SceneUtils;
import lorviDex.util.Functions;
import lorviDex.util.Pair;
import lorviDex.params.Param;

import java.util.ArrayList;
import java.util.List;

public final class EffectsModule extends lorviDex.device.MixerConsole
{
	/**
	 * Key formatter set by createPresenter; null until that method has run.
	 */
	public DeviceText params;
	/**
	 * Routing table assigned in loadSettings and returned by createRouteConfig, so it is null
	 * before loadSettings.
	 */
	public OutputRouting controller;

	public EffectsModule(final CqEffect context)
	{
		super(context);
	}

	@Override
	public final MixerBase createModel()
	{
		// The casts to CqMixerLayout in loadSettings and applyValues rely on this model type to
		// reach channelGroup and busGroup.
		return new CqMixerLayout(target);
	}

	@Override
	public final void createPresenter(final ScopeFilter scope)
	{
		params = new DeviceText();

		timer.add(params);
	}

	@Override
	public final void restoreState(final StorageManager storage, final MixerSettings settings)
	{
		// Ignores both arguments and only marks the settings helper as attached.
		this.settingsHelper.setAttached(true);
	}

	@Override
	public final void loadSettings(final MixerSettings settings)
	{
		// Needs params, so createPresenter must already have run.
		controller = new OutputRouting(this, params);

		timer.add(new FxPresets(this));

		final Presets presets = new Presets(this);
		presets.bind(this, params);
		timer.add(presets);

		// In offline state only the routing table and the two preset objects are set up; routing
		// controller, automix, bus listeners, phone listeners and counters are all skipped.
		if (settings.state.offline)
			return;

		new RoutingController(this);

		final AmmOptions automix = new AmmOptions(this, params);
		final Param setting = automix.getProperty();
		// The automix options get display order 23, committed before they go into the outbox.
		setting.order = 23;
		setting.commit();

		// The automix options are bound to the outbox under automixKey only after their property
		// is committed above.
		outbox.bindTo(automix, SettingKeys.automixKey);

		// Every bus channel must carry a "busCfg" group of type BusConfig, or the cast throws
		// ClassCastException.
		for (final Channel ch : channelsOf(((CqMixerLayout) model).busGroup))
			((BusConfig) ch.properties.getGroup("busCfg")).bindListeners();

		// Phone listener wiring runs only when there is at least one mute group.
		if (muteGroups.length > 0)
		{
			final PhoneEnabledListener listener = new PhoneEnabledListener(this);
			for (final Channel ch : listener.phones.channels)
			{
				// Unlinked channels get no listener; a linked one has the same listener on its
				// mixer events, its link's events and the link's pair events.
				if (ch.link != null)
				{
					ch.mixer.events.addListener(listener);
					ch.link.events.addListener(listener);
					ch.link.pairEvents().addListener(listener);
				}
			}
		}

		// Two counters: the channel group with channel keys and 0, and the bus group with bus keys
		// and 4; no reference to either is kept.
		new PhoneCounter(this, ((CqMixerLayout) model).channelGroup, DeviceText.channelKeys(), 0);
		new PhoneCounter(this, ((CqMixerLayout) model).busGroup, DeviceText.busKeys(), 4);
	}

	/**
	 * One BusValueApplier sets channelValue on the channel group and busValue on the bus group. It
	 * then binds each send of every channel to this console, and runs initCells before
	 * connectIfReady. Every send must be a GainParam, or the cast throws ClassCastException.
	 */
	public final void applyValues(final int channelValue, final int busValue)
	{
		final BusValueApplier applier = new BusValueApplier(this);
		applier.apply(((CqMixerLayout) model).channelGroup, channelValue);
		applier.apply(((CqMixerLayout) model).busGroup, busValue);

		for (final Channel ch : channels)
			for (final SendParam p : ch.mixer.sends)
				((GainParam) p).bindTo(this);

		initCells();
		connectIfReady();
	}

	@Override
	public final PlyEntry[] createStripFilters()
	{
		// One monitor feeds both status sources. The USB source is shared by the USB recorder and
		// the dual recorder, which also wraps that USB recorder, and the SD recorder has its own
		// source.
		final MediaStatusMonitor monitor = new MediaStatusMonitor(this);

		final UsbStatusSource wf = new UsbStatusSource(monitor);

		final UsbRecorder main = new UsbRecorder(wf, this);
		return new PlyEntry[] { main, new DualStorageRecorder(main, wf, this), new SdCardRecorder(new SdStatusSource(monitor), this) };
	}

	@Override
	public final RefreshRuntime createRuntime()
	{
		return new DeviceRuntime(this);
	}

	@Override
	public final int getChannelCount()
	{
		return 0;
	}

	@Override
	public final NodeSource createLayout(final ScopeFilter scope)
	{
		return new PhoneFactory(this, scope);
	}

	@Override
	public final SourceBinding createSendTarget(final Channel src, final int target)
	{
		return new lorviDex.mixer10.ChannelMixer(this, src, target);
	}

	@Override
	public final TableModel createRouteConfig()
	{
		return controller;
	}

	@Override
	public final Refresher createRefresher()
	{
		final RefreshList res = new RefreshList(model);

		res.add(Refresher.Entry.of(2, 1));
		res.add(Refresher.Entry.of(3, 0));

		return res;
	}

	@Override
	public final SceneUtils createSessionState()
	{
		return new ChannelPanelFactory(this, params).create();
	}

	@Override
	public final ProcessingContext createControls()
	{
		return new FeedbackPreset(this);
	}

	@Override
	public final MuteGroup[] createMuteGroups(final MixerSettings settings)
	{
		// A false or missing dcaGrp setting yields an empty array rather than null.
		if (!getContext().getSettings().getBoolean("dcaGrp", false))
			return new MuteGroup[0];

		// For each of groups 0..3, a boolean keyed by formatTriple(1562, i, 0) and a name keyed by
		// dcaNameKey(i) are registered with onRemoved before the group is built.
		final MuteGroup res[] = new MuteGroup[4];
		for (int i = 0; i < res.length; i++)
		{
			final Property<Boolean> s = metering.createBoolean(params.formatTriple(1562, i, 0), false);
			getConnection().onRemoved(s);

			final Property<String> n = metering.textProperty(DeviceText.dcaNameKey(i), "", SnakeChannel.snakeFilters);
			getConnection().onRemoved(n);
			res[i] = new MuteGroup(s, n, i);
		}
		return res;
	}

	@Override
	public final EffectChain<?> createEffects()
	{
		return new EffectSlotList(this, params);
	}

	@Override
	public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes()
	{
		// The returned route list holds a single pair, (1, 16), next to the sixteen strips.
		final List<lorviDex.holder.Pair> si = new ArrayList<lorviDex.holder.Pair>();
		si.add(new lorviDex.holder.Pair(1, 16));

		final List<PreampSettings> res = new ArrayList<>();
		for (int i = 0; i < 16; i++)
		{
			// Inputs 0..15 each get a level converted through SendParam.intSub1 and a boolean,
			// keyed by codes 2572 and 2573 with the input index.
			final Property<Float> s = metering.convertedProperty(params.formatTriple(2572, i, 1), SendParam.intSub1);
			getConnection().onRemoved(s);
			final Property<Boolean> mm = metering.createBoolean(params.formatTriple(2573, i, 1), false);
			getConnection().onRemoved(mm);
			// only the last two inputs have this toggle
			final Property<Boolean> xlrB = i < 14 ? null : metering.createBoolean(params.formatTriple(2585, i, 1), false);
			// xlrB is null for inputs 0..13, so only inputs 14 and 15 register it, and
			// ToggleParams receives null for the rest.
			if (i >= 14)
				getConnection().onRemoved(xlrB);

			res.add(new lorviDex.mixer10.ToggleParams(s, mm, xlrB));
		}
		return new Pair<>(res, si);
	}

	@Override
	public final CopyHandler createSelection()
	{
		final Selection selection = new Selection(this);
		selection.selected = true;

		return selection;
	}

	@Override
	public final Analyzer createRta()
	{
		return new SourceModule(this, params);
	}

	@Override
	public final SearchSource createExtras()
	{
		// No extras: callers always receive null.
		return null;
	}

	public static Functions.Function2<ChannelText, NodeBuilder<?>> channelTextFactory()
	{
		return ChannelText::new;
	}
}

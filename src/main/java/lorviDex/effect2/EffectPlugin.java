/*
 * Wires one console model into the plugin framework: each override builds one part, such as the
 * model, the state parser, the effects bank, the layout, the scenes, the parameter table, the mute
 * groups and the preamps. Order matters: createPresenter creates the shared paramIds, and
 * loadSettings then builds stateStore and meter from it. createRouteConfig returns stateStore, and
 * detach reads meter, so both need loadSettings to have run first. Factories called before
 * createPresenter receive a null paramIds.
 */
package lorviDex.effect2;

import lorviDex.analyzer.Analyzer;
import lorviDex.automixer.AutomixerSection;
import lorviDex.mixer14.ParamBinder;
import lorviDex.blocks.BlockFactory;
import lorviDex.channel5.Channel;
import lorviDex.dm3.Dm3Effect;
import lorviDex.dispatch2.Describer;
import lorviDex.cue3.CueSetup;
import lorviDex.dmconsole.YamahaDmDevice;
import lorviDex.effect.EffectChain;
import lorviDex.effects11.ChannelBank;
import lorviDex.error.SetupException;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer7.SettingKeys;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.builder.NodeSource;
import lorviDex.builder.NodeBuilder;
import lorviDex.processing.ProcessingContext;
import lorviDex.params6.ParamTable;
import lorviDex.yamaha.MixerStateParser;
import lorviDex.paths2.ChannelPaths;
import lorviDex.paths2.DevicePaths;
import lorviDex.rta5.RtaSource;
import lorviDex.holder.SourceBinding;
import lorviDex.timeline.SceneUtils;
import lorviDex.scene4.SceneBank;
import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchSource;
import lorviDex.preamp2.ChannelSource;
import lorviDex.usersettings.MixerSettings;
import lorviDex.patching.SourceSelector;
import lorviDex.yamaha.DataListener;
import lorviDex.strips.StripFactory;
import lorviDex.linkgroups.ChannelStripSet;
import lorviDex.binding7.TableModel;
import lorviDex.util.Functions;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class EffectPlugin extends EffectPluginBase<MixerBase> {

	/**
	 * Passes the holder to the base constructor unchanged.
	 */
	public EffectPlugin(final Dm3Effect consoleHolder) {
		super(consoleHolder);
	}
	
	/**
	 * Set in loadSettings and handed out as the route config, so it is null until loadSettings
	 * runs.
	 */
	public SourceSelector stateStore;
	/**
	 * Created in createPresenter and passed to ChannelBank, SourceSelector, ChannelStripSet and
	 * SceneBank, and used for the second preamp block's paths in createStripsAndRoutes.
	 */
	private DevicePaths paramIds;

	@Override
	public final Functions.Function2<Describer, NodeBuilder<?>> builderFactory() {
		return ChannelPaths::new;
	}

	@Override
	public final DataListener createRuntime() {
		return new MixerStateParser<>(this);
	}
	
	@Override
	public final EffectChain<?> createEffects() {
		return new ChannelBank(this, paramIds);
	}	
		
	@Override
	public final int getChannelCount() {
		return 0;
	}
	
	@Override
	public final void createPresenter(final ScopeFilter compatFilter) throws SetupException {
		// Assigned before the base call, so paramIds is already set if that call reaches the
		// factories that pass it on.
		this.paramIds = new DevicePaths();
		super.createPresenter(compatFilter);
	}

	@Override
	public final MixerBase createModel() {
		// Reads the boolean setting named "dante", which is false when absent, and gives it to the
		// device model.
		final var dante = getContext().getSettings().getBoolean("dante", false);
		return new YamahaDmDevice(dante);
	}
	
	/**
	 * Set in loadSettings; detach dereferences it and its source context, so detach needs
	 * loadSettings to have run.
	 */
	public ChannelStripSet meter;

	@Override
	public final void loadSettings(final MixerSettings storage) {
		// stateStore is built first, then the cue setup is added to the timer, then bindLinks
		// runs. The meter is built after bindLinks, and ParamBinder.attach runs last, once every
		// field is set.
		this.stateStore = new SourceSelector(this, paramIds);
		this.timer.add(new CueSetup(this));

		this.bindLinks();
		
		this.meter = new ChannelStripSet(this, paramIds);

		// The automixer section is an optional extra, registered unless the session skips extras.
		// Its flags are set before update() so that the update applies them.
		if (!storage.options.skipExtras) {
			var automix = new AutomixerSection(this);
			var spec = automix.getProperty();
			spec.flags = 23;
			spec.commit(); 
			
			outbox.bindTo(automix, SettingKeys.automixKey);
		}
		
		ParamBinder.attach(this);
	}
	
	@Override
	public final void detach(final MixerSettings storageData) {
		super.detach(storageData);
		// Runs after the base detach and removes the meter from the state machine that its source
		// context reaches.
		this.meter.source.context.getStateMachine().removeListener(this.meter);
	}

	@Override
	public final NodeSource createLayout(final ScopeFilter filter) {
		return new StripFactory(this, filter);
	}

	@Override
	public final SourceBinding createSendTarget(final Channel channel, final int sendIndex) {
		return new ChannelSource(channel, this);
	}

	@Override
	public final TableModel createRouteConfig() {
		return this.stateStore;
	}

	@Override
	public final SceneUtils createSessionState() {
		return new SceneBank(this, paramIds);
	}

	@Override
	public final ProcessingContext createControls() {
		return new ParamTable(this);
	}

	@Override
	public final MuteGroup[] createMuteGroups(final MixerSettings storage) {
		// Builds six groups; index i picks the on-flag and name paths and also becomes the group's
		// number. Each property is registered with dispatcher.onRemoved. All six names share one
		// 64-sized BlockFactory buffer.
		final var result = new MuteGroup[6];
		final var buffer = new BlockFactory(64);

		for (var i = 0; i < result.length; i++) {
			final var on = this.metering.createBoolean(DevicePaths.muteOnPath(i), false);
			this.dispatcher.onRemoved(on);
			final var nm = this.metering.createString(DevicePaths.muteNamePath(i), "", buffer);
			this.dispatcher.onRemoved(nm);
			result[i] = new MuteGroup(on, nm, i);
		}
		return result;
	}

	@Override
	public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
		// Two I/O blocks, each a pair of start address and count. The counts (16 and 16) drive the
		// loops below, so values holds 32 preamp settings. Entries 0 to 15 come from the static
		// DevicePaths paths and entries 16 to 31 from the paramIds paths.
		final var ioAddress = new ArrayList<lorviDex.holder.Pair>();
		final var analog = new lorviDex.holder.Pair(0x14000, 16);
		final var dante = new lorviDex.holder.Pair(0x18000, 16);
		ioAddress.add(analog);
		ioAddress.add(dante);
		
		final var values = new ArrayList<PreampSettings>();
		for (var i = 0; i < analog.second; i++) {
			final var gain1 = this.metering.createFloatWith(DevicePaths.gainPath(i), 0.0f, Functions.DEFAULT_MAPPING);
			this.dispatcher.onRemoved(gain1);
			final var pad2 = this.metering.createBoolean(DevicePaths.phantomPath(i), false);
			this.dispatcher.onRemoved(pad2);
			values.add(new PreampSettings(gain1, pad2));
		}
		// The index restarts at 0, so the second block's paths are 0 to 15 while its list
		// positions are 16 to 31. This loop dereferences paramIds, so createPresenter must have
		// run.
		for (var i = 0; i < dante.second; i++) {
			final var gain1 = this.metering.createFloatWith(this.paramIds.danteGainPath(i), 0.0f, Functions.DEFAULT_MAPPING);
			this.dispatcher.onRemoved(gain1);
			final var pad2 = this.metering.createBoolean(this.paramIds.dantePhantomPath(i), false);
			this.dispatcher.onRemoved(pad2);
			values.add(new PreampSettings(gain1, pad2));
		}
		return new Pair<>(values, ioAddress);
	}
		
	@Override
	public final Analyzer createRta() {
		return new RtaSource(this);
	}
	
	@Override
	public final SearchSource createExtras() {
		// No extras source is provided; callers get null.
		return null;
	}

}

/*
 * Console model that sizes its bus layout from the configuration reply, registers input storage
 * and routing, builds mute groups from the mute bus and lists the analogue preamp inputs. The
 * order of calls matters. createPresenter(ScopeFilter) registers the InputStorage that
 * restoreState looks up, and restoreState creates the InputRouting that createRouteConfig hands
 * out, so that method returns null before restoreState has run. The remaining factory methods each
 * return a new helper bound to this mixer, or null or an empty array where the model has none.
 */
package lorviDex.mixer11;

import lorviDex.holder.SourceBinding;
import lorviDex.usersettings.MixerSettings;
import lorviDex.processing.ProcessingContext;
import lorviDex.bindings.MuteParamControl;
import lorviDex.builder.NodeSource;
import lorviDex.effect.EffectChain;
import lorviDex.effects.MixerEffectRack;
import lorviDex.error.SetupException;
import lorviDex.ui.SearchSource;
import lorviDex.rta.RtaState;
import lorviDex.gld.GldDevice;
import lorviDex.input.InputSource;
import lorviDex.params3.ParamBinder;
import lorviDex.layout.MixerLayout;
import lorviDex.loopback.LoopbackHandler;
import lorviDex.message.DeviceMessage;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.model.NamedLayout;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.naming.DefaultLayoutService;
import lorviDex.node.Node2;
import lorviDex.routing6.InputRouting;
import lorviDex.timeline.SceneUtils;
import lorviDex.mix2.MixContext;
import lorviDex.layers.LayerRegistry;
import lorviDex.gq.ProcessorFactory;
import lorviDex.binding7.TableModel;
import lorviDex.reply.ConfigReply;
import lorviDex.storage.StorageManager;
import lorviDex.routing.AnalogueInput;
import lorviDex.mixer12.IndexedStrip;
import lorviDex.scope.Scope;
import lorviDex.scope.ScopeFilter;
import lorviDex.screen.MixerPresenter;
import lorviDex.refresh.Refresher;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.settings.MixerContext;
import lorviDex.storage.ConfigMessage;
import lorviDex.storage.InputStorage;
import lorviDex.console2.StateUpdater;
import lorviDex.store.ChannelCounts;
import lorviDex.store.NameStore;
import lorviDex.store.RoutingTable;
import lorviDex.channel5.Channel;
import lorviDex.format.Formatter2;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class Mixer extends BaseMixer<ChannelLayout> {

	private InputRouting inputRouting;

	public Mixer(GldDevice storage) {
		super(storage);
	}

	@Override
	public final void onMessage(final DeviceMessage io) {
		super.onMessage(io);
		// Requests carry no reply, so only answers are read. Every non-request is cast to
		// ConfigMessage, and the cast fails for anything else.
		if (io.isRequest()) {
			return;
		}
		final ConfigReply trsp = ((ConfigMessage) io).getReply();
		final ChannelCounts rc = trsp.counts;
		final MixerLayout m = (MixerLayout) super.model;
		m.fxSends.count = rc.fxSends;
		m.stereoFxSends.count = rc.stereoFxSends;
		// Returns are counted as one per send, mono and stereo together: for example, 8 sends and
		// 4 stereo sends give 12 returns.
		m.fxReturns.count = (m.fxSends.count + m.stereoFxSends.count);
		m.groups.count = rc.groups;
		m.stereoGroups.count = rc.stereoGroups;
		m.mixes.count = rc.mixes;
		m.stereoMixes.count = rc.stereoMixes;
		m.auxes.count = rc.auxes;
		m.stereoAuxes.count = rc.stereoAuxes;
		// Both counts are reset first, so a reply with a lower input mode clears what an earlier
		// reply set.
		m.linkedInput.count = 0;
		m.mainBus.count = 0;
		// The input mode picks the counts. 0 or a negative value leaves both at 0, and 1 gives one
		// main bus. 2 or more adds one linked input as well, and only 3 also links it to the
		// groups.
		final byte channelVisibility = rc.inputMode;
		if (channelVisibility == 1) {
			m.mainBus.count = 1;
		}
		if (channelVisibility > 1) {
			m.linkedInput.count = 1;
			m.mainBus.count = 1;
		}
		m.linkedToGroups = channelVisibility == 3;
		// Detaching from both lists first keeps the linked input from being attached twice when
		// several replies arrive with mode 3.
		m.inputs.detach(m.linkedInput);
		m.groups.detach(m.linkedInput);
		if (m.linkedToGroups) {
			m.inputs.attach(m.linkedInput);
			m.groups.attach(m.linkedInput);
		}
		m.rebuild();
	}

	@Override
	public final void createPresenter(final ScopeFilter storageMapping) throws SetupException {
		super.createPresenter(storageMapping);
		final InputStorage inputStorage = new InputStorage(super.model);
		super.timer.register(inputStorage);
		// Scope channel indices are resolved only for an allowed filter and may throw for
		// out-of-range mixes.
		if (storageMapping.allowed) {
			for (final Scope f : storageMapping.scopes) {
				f.value = super.channelIndex(f.original);
			}
		}
	}

	@Override
	public final void restoreState(final StorageManager root,
			final MixerSettings config) {
		super.restoreState(root, config);
		// mapChannels does nothing while no effect chain is set; otherwise it wires send channel
		// inputs and return channel sources to effect module ports.
		super.mapChannels();
		// Mute groups are built from the mute bus only while groups are not globally disabled;
		// createMuteGroups itself returns none.
		if (!MuteParamControl.groupsDisabled) {
			MuteGroup[] mGroups = Mixer.buildMuteGroups(this);
			this.setMuteGroups(mGroups);
		}
		// The input storage registered in createPresenter must exist here, or the lookup
		// fails.
		final NameStore inputStorage = (InputStorage) super.timer
				.get(InputStorage.class);
		inputRouting = new InputRouting((RoutingTable) inputStorage.getRoutingTable(),
				getConnection(), this);
		super.timer.add(inputRouting);
	}

	@Override
	public final void loadSettings(final MixerSettings storage) {
		new ParamBinder(this);
	}

	@Override
	public final NodeSource createLayout(
			final ScopeFilter storage) {
		return new ProcessorFactory(this, storage);
	}

	@Override
	public final LayerRegistry createPresenter(final MixContext storage) {
		return new MixerPresenter(storage);
	}

	@Override
	public final SourceBinding createSendTarget(
			final Channel c, final int mixIndex) {
		return new IndexedStrip(this, c, mixIndex);
	}

	@Override
	public final TableModel createRouteConfig() {
		return inputRouting;
	}

	@Override
	public final Refresher createRefresher() {
		return new DefaultLayoutService((NamedLayout) super.model);
	}

	@Override
	public final SceneUtils createSessionState() {
		return null;
	}

	@Override
	public final ProcessingContext createControls() {
		return new MixerContext(this);
	}

	@Override
	public final EffectChain<?> createEffects() {
		return new MixerEffectRack(this);
	}

	@Override
	public final MuteGroup[] createMuteGroups(final MixerSettings storage) {
		return new MuteGroup[0];
	}

	/**
	 * creates mute group models for the channels of the mixer's mute bus
	 * 
	 * @return mute groups
	 */
	public static MuteGroup[] buildMuteGroups(final BaseMixer mixer) {
		// One group per channel of the mute bus, in bus order. Each group uses the channel's on
		// parameter as its mute control, the channel's name, and its position as the group index,
		// so the third channel becomes group 2.
		final List<Channel> chList = mixer
				.getChannels(mixer.model.muteBus);
		final MuteGroup[] list = new MuteGroup[chList.size()];
		for (int index = 0; index < list.length; index++) {
			final Channel ch = chList.get(index);
			list[index] = new MuteGroup(new MuteParamControl(
					ch.mixer.onParam), ch.config.name, index);
		}
		return list;
	}

	@Override
	public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
		final List<PreampSettings> hList = new ArrayList<PreampSettings>();
		final NameStore sd = super.timer
				.get(NameStore.class);
		final List<lorviDex.holder.Pair> dList = new ArrayList<lorviDex.holder.Pair>();
		// The route pairs match the inputs added below: 48 remote inputs, then 4 surface inputs.
		dList
				.add(new lorviDex.holder.Pair(
						1, 48));
		dList.add(new lorviDex.holder.Pair(0,
				4));
		int index;
		InputSource a;
		// Names are looked up by number starting at 1, so the list holds the 48 remote inputs
		// first, then the 4 surface inputs, 52 in all.
		for (index = 0; index < 48; index++) {
			a = new InputSource(sd.find("Remote Dsnake Analogue Input, Number " //$NON-NLS-1$
					+ Formatter2.padTwo(index + 1)));
			hList.add(new AnalogueInput(a, getConnection(),
					super.metering, super.context));
		}
		for (index = 0; index < 4; index++) {
			a = new InputSource(sd.find("Surface Analogue Input, Number " //$NON-NLS-1$
					+ Formatter2.padTwo(index + 1)));
			hList.add(new AnalogueInput(a, getConnection(),
					super.metering, super.context));
		}
		return new Pair<List<PreampSettings>, List<lorviDex.holder.Pair>>(
				hList, dList);
	}

	@Override
	public final RtaState createRta() {
		return new LoopbackHandler();
	}

	@Override
	public final SearchSource createExtras() {
		return null;
	}

	@Override
	public final int getChannelCount() {
		// A fixed count, independent of the bus counts read from the configuration reply.
		return 28;
	}

	@Override
	public final Node2 getSelectedChannel() {
		// Returns the first channel of the main bus, found at that bus's offset in the channel
		// array.
		return super.channels[((MixerLayout) super.model).mainBus.offset];
	}

	@Override
	public final ChannelLayout createModel() {
		return new MixerLayout();
	}

	@Override
	public final RefreshRuntime createRuntime() {
		return new StateUpdater(this);

	}
}

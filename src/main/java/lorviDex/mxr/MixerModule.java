/*
 * Supplies the parts of one console model through factory methods the superclass calls: strip
 * layout, per-strip send bindings, parameter scales, bus layout, level routing and a fixed list of
 * 32 preamp entries. Methods that return null or an empty array mark parts this model does not
 * provide. The group registry is created only in loadSettings, so createRouteConfig returns null
 * if it is asked first.
 */
package lorviDex.mxr;

import lorviDex.binding7.TableModel;
import lorviDex.builder.NodeSource;
import lorviDex.channel25.StripFactory;
import lorviDex.channel5.Channel;
import lorviDex.holder.SourceBinding;
import lorviDex.inputs.GroupRegistry;
import lorviDex.meter.MeterHandler;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.mxrbinding.MixerBinding;
import lorviDex.mxrlayout.MixerLayout;
import lorviDex.mxrparams.MixerParams;
import lorviDex.mxrplugin.MixerPlugin;
import lorviDex.observe.Property;
import lorviDex.processing.ProcessingContext;
import lorviDex.source5.SourceTrackList;
import lorviDex.timeline.SceneUtils;
import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchSource;
import lorviDex.session.MixerConstants;
import lorviDex.session.MixerRouting;
import lorviDex.usersettings.MixerSettings;
import lorviDex.error.SetupException;
import lorviDex.rta.RtaState;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class MixerModule extends ConsoleBase<MixerBase> {
	/**
	 * Replaced by a new registry on each loadSettings call and handed out as is by
	 * createRouteConfig.
	 */
	private GroupRegistry	groups;
	private MixerConstants	constants;


	public MixerModule(MixerPlugin manager) {
		super(manager);
	}

	@Override
	public final void createPresenter(ScopeFilter controller) throws SetupException {
		// Assigned before delegating, so the constants already exist while the superclass method
		// runs.
		constants = new MixerConstants();
		super.createPresenter(controller);
	}

	@Override
	public final void loadSettings(MixerSettings settings) {
		// The settings argument is not read.
		groups = new GroupRegistry();
	}

	@Override
	public final NodeSource createLayout(ScopeFilter controller) {
		return new StripFactory(this, controller);
	}

	@Override
	public final SourceBinding createSendTarget(Channel strip, @SourceBinding.Marker int index) {
		return new MixerBinding(strip, this, index);
	}

	@Override
	public final TableModel createRouteConfig() {
		return groups;
	}
	@Override
	public final SceneUtils createSessionState() {
		return null;
	}

	@Override
	public final ProcessingContext createControls() {
		return new MixerParams(this);
	}

	@Override
	public final MuteGroup[] createMuteGroups(MixerSettings settings) {
		// Zero mute groups for this model, as an empty array rather than null.
		return new MuteGroup[0];
	}

	@Override
	public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes() {
		// The list is an anonymous ArrayList subclass whose initializer fills it, reading
		// metering, controls and dispatcher from this module; the route half of the pair is null.
		return new Pair<List<PreampSettings>, List<lorviDex.holder.Pair>>(new ArrayList<PreampSettings>() {{
			for(int i = 0; i < 32; i++) {
				// For i = 3 this makes a float "h.3.gain" with default 0 on the inputGain scale
				// and a boolean "h.3.phantom" defaulting to false, and registers both with the
				// dispatcher before adding the entry.
				Property gain = metering.createFloatWith("h."+i+".gain", 0, controls.inputGain);
				dispatcher.register(gain);
				Property phantom = metering.createBoolean("h."+i+".phantom", false);
				dispatcher.register(phantom);
				add(new PreampSettings(gain, phantom));
			}}}, null);
	}

	@Override
	public final RtaState createRta() {
		return new SourceTrackList(this);
	}

	@Override
	public final SearchSource createExtras() {
		return null;
	}

	@Override
	public final int getChannelCount() {
		return 31;
	}

	@Override
	public final MixerBase createModel() {
		return new MixerLayout();
	}

	@Override
	public final MeterHandler createRuntime() {
		return new MixerRouting(this);
	}
}

/*
 * Lazily built headamp panel for one channel. The constructor only lays out the gain, +48V and pad
 * entries. The live properties come from the console's current preamp settings when the node
 * loads. Activation gets the track's source binding, listens to it and loads. Each data change
 * schedules a reload and refresh for later, and deactivation stops listening.
 */
package lorviDex.channel6;

import lorviDex.channel5.Channel;
import lorviDex.datamodel.LazyNode;
import lorviDex.holder.SourceBinding;
import lorviDex.params.Param;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.DataListener;

public final class HeadampPanel
	extends LazyNode
	implements DataListener {
	private final ConsoleBase<?> session;
	private final Channel track;
	private SourceBinding controller;

	public HeadampPanel(Channel track, ConsoleBase<?> console) {
		this.track = track;
		session = console;
		Param info = getProperty();
		info.key = Params.HeadampParams.headamp.key;
		info.label = "Headamp";
		info.span = 10;
		info = getProperty();
		Param gainItem = new Param().withDefaults();
		gainItem.key = Params.gain.key;
		gainItem.label = "Gain";
		gainItem.column = 2;
		gainItem.row = 2;
		info.addChild(gainItem);
		info = getProperty();
		Param phantomItem = new Param().withDefaults();
		phantomItem.key = Params.phantomPower.key;
		phantomItem.label = "+48V";
		phantomItem.row = 1;
		info.addChild(phantomItem);
		info = getProperty();
		Param padItem = new Param().withDefaults();
		padItem.key = Params.padOn.key;
		padItem.label = "Pad";
		padItem.row = 1;
		info.addChild(padItem);
	}

	@Override public final void onLoad() {
		PreampSettings holder = getDetector().currentHolder();
		// Clearing first makes each load replace the bound properties instead of adding a second
		// set next to the first.
		children.clear();
		// The pad key is bound to the holder's phantom state, and phantomPower is bound to
		// holder.phantom.
		addTypedProperty(Params.padOn, holder.getPhantomState());
		addTypedProperty(Params.phantomPower, holder.phantom);
		addTypedProperty(Params.gain, holder.gain);
	}

	@Override public final void onActivate() {
		SourceBinding detector = getDetector();
		detector.addListener(this);
		ensureLoaded();
	}

	@Override public final void onDeactivate() {
		// The binding is null when the panel was never activated, so there is no listener to
		// remove.
		if (controller != null) {
			controller.removeListener(this);
		}
	}

	@Override public final void onDispose() {

	}

	private SourceBinding getDetector() {
		if (controller == null) {
			// The binding is created on first use and kept, so activation and deactivation add and
			// remove the listener on the same binding.
			controller = session.createSendTarget(track, 0);
		}
		return controller;
	}

	@Override
	public final void dataChanged(Object newValue, Object origin) {
		PreampSettings preampSettings = (PreampSettings) newValue;
		// The reload and refresh are deferred with runLater instead of running inside the listener
		// call.
		runLater(() -> {
			ensureLoaded();
			refresh();
		});
	}
}

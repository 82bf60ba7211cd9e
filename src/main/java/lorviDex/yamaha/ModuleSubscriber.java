/*
 * Tracks the startup subscription to the console's parameter modules and reports when it is
 * complete. onStart sends one subscription per name in subscribed, which MixerSession fills, and
 * records each one as pending; onPacket clears a name as each reply row arrives and, once none are
 * pending, stops the timer and calls notifyStarted. Every reply restarts the 10-second timer, so
 * timeout fires only after that long with no reply, ending the round and reporting that the
 * console did not reply. ParameterProtocol.debugMode is switched on for a round and off when it
 * ends.
 */
package lorviDex.yamaha;

import lorviDex.device.Device;
import lorviDex.device.SessionListener;
import lorviDex.message2.BasePacket;
import lorviDex.protocol.ParameterProtocol;
import lorviDex.meta.Row;
import lorviDex.button.DefaultTimer;
import lorviDex.state2.ObservableState;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ModuleSubscriber extends ObservableState implements SessionListener, TimeoutListener {
	
	private final Device mixer;
	
	private final List<String> activeNames = new ArrayList<>();
	
	private final PeriodicTask timer;
	
	Set<String> subscribed = new HashSet<>();
	
	public ModuleSubscriber(Device device) {
		super();
		this.timer = new DefaultTimer(10000);
		this.mixer = device;
		this.timer.listener = this;
	}
	
	@Override
	public final void onStart() {
		// Already enabled: nothing is resubscribed, listeners are just told it has started.
		if (enabled) {
			notifyStarted();
			return;
		}
		ParameterProtocol.debugMode = true;
		// Subscribe to parameter groups
		timer.start();
		for (String s : subscribed) {
			String module = getModuleKey(s);
			// A name outside the list in getModuleKey has no module key and aborts the start.
			if (module == null)
				throw new RuntimeException();
			synchronized (this) {
				activeNames.add(s);
			}
			mixer.subscriptions.requested.add(new Pair(module, s));
			mixer.dispatcher.sendPair(module, s);
		}
	}
	
	/**
	 * Maps a module name to the key sent with it, e.g. "Mixing" to "MMIX"; returns null for any
	 * other name.
	 */
	private static String getModuleKey(String module) {
		switch (module) {
		case "Mixing":
			return "MMIX";
		case "FX":
			return "MFX";
		case "Processing":
			return "MPRC";
		case "Property":
			return "MPRO";
		case "PremiumRack":
			return "MPR";
		case "SceneList":
			return "MSCL";
		case "SceneStatus":
			return "MSCS";
		case "Setup":
			return "MSUP";
		case "StaticSetup":
			return "MSTA";
		case "Volatile":
			return "MVOL";
		}
		return null;
	}
	
	@Override
	public final void onStop() {
		timer.stop();
		ParameterProtocol.debugMode = false;
	}
	
	@Override
	public final void onPacket(Row request) {
		if (!timer.running) {
			// Not subscribing or already subscribed.
			return;
		}
		String name = request.table.name;
		timer.restart();
		synchronized (this) {
			// A reply clears its entry only if its table name equals the name sent in onStart.
			activeNames.remove(name);
		}
		if (activeNames.isEmpty()) {
			timer.stop();
			ParameterProtocol.debugMode = false;
			notifyStarted();
		}
	}
	
	@Override
	public final void onData(byte[] data, int valueLength) {
	}
	
	@Override
	public final void onValueReceived(String name, Object value) {
	}
	
	@Override
	public final void timeout() {
		onStop();
		notifyMessage("Console did not reply");
	}
	
	@Override
	public final void onAdded(BasePacket data) {
		BasePacket message = (BasePacket) data;
	}
}

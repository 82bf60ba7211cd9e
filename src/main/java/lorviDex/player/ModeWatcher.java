package lorviDex.player;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.playback.TransportStatus;

/**
 * Keeps the main transport button of an entry in step with its transport mode. The mode uses the
 * button kinds of {@link TransportStatus#type}: 3 shows stop, 4 shows record; 0 and -1 (no storage
 * or an unknown state) hide the button.
 */
public final class ModeWatcher implements DataListener<Integer> {
	private final PlyEntry entry;

	public ModeWatcher(PlyEntry entry, Property<Integer> mode) {
		this.entry = entry;
		// The listener is registered before the current mode is applied, so no change is missed
		// between the two.
		mode.addListener(this);
		// Listeners fire only on later changes, so the current mode is applied at once.
		dataChanged(mode.getValue(), null);
	}

	@Override
	public void dataChanged(Integer mode, Object origin) {
		Property<TransportStatus> button = entry.getRecordFallback();
		// The entry builds its buttons before the watcher, but one without this button is left
		// alone.
		if (button == null)
			return;
		TransportStatus status = new TransportStatus();
		// A null mode counts as -1, an unknown state.
		int kind = mode == null ? -1 : mode;
		// Zero and negative modes become type 0 and are hidden. So -1 gives type 0 and invisible,
		// while 3 gives a visible stop.
		status.type = kind > 0 ? kind : 0;
		status.visible = kind > 0;
		// A null binding keeps the binding the button already has.
		status.binding = null;
		// The origin is passed on unchanged, so listeners can tell whose change it was.
		button.setValue(status, origin);
	}
}

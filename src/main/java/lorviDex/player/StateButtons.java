package lorviDex.player;

import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.playback.TransportStatus;

/**
 * Keeps the transport buttons of a player or recorder in step with its numeric transport state,
 * as the USB player and recorder give it: -1 error, 0 stopped, 1 playing, 2 paused, 3 recording,
 * 4 recording paused. Each button status of the entry gets a click property of its own; a click
 * (the button writes null to it) goes to {@link PlyEntry#buttonPressed(int)} with the entry's
 * action number: 0 stop, 1 play/pause, 2 record/pause, 5 previous song, 6 next song.
 * <p>
 * The play place of a player plays; an entry without a track index is a recorder, and its play
 * place records. The record place (or its fallback, when the entry has no record status) stops.
 * The forward places are left as the entry has them.
 */
public class StateButtons implements DataListener<Integer> {
	/** Button kinds of {@link TransportStatus#type}. */
	private static final int TYPE_PLAY = 1;
	private static final int TYPE_PLAY_PAUSE = 2;
	private static final int TYPE_STOP = 3;
	private static final int TYPE_RECORD = 4;
	private static final int TYPE_NEXT = 7;
	private static final int TYPE_PREVIOUS = 8;

	/** Action numbers handed to {@link PlyEntry#buttonPressed(int)}. */
	private static final int ACTION_STOP = 0;
	private static final int ACTION_PLAY = 1;
	private static final int ACTION_RECORD = 2;
	private static final int ACTION_PREVIOUS = 5;
	private static final int ACTION_NEXT = 6;

	private final PlyEntry entry;
	private final boolean recorder;
	private final Slot main;
	private final Slot stop;
	private final Slot previous;
	private final Slot next;

	/**
	 * Binds the buttons at once and follows every later change of the state.
	 *
	 * @param entry The player or recorder; its status properties must exist already.
	 * @param state The numeric transport state of the entry.
	 */
	public StateButtons(PlyEntry entry, Property<Integer> state) {
		this.entry = entry;
		// A recorder's play place records, sending action 2 instead of 1.
		this.recorder = entry.getTrackIndex() == null;
		this.main = new Slot(entry.getPlayStatus(), recorder ? ACTION_RECORD : ACTION_PLAY);
		Property<TransportStatus> stopPlace = entry.getRecordStatus();
		if (stopPlace == null)
			stopPlace = entry.getRecordFallback();
		this.stop = new Slot(stopPlace, ACTION_STOP);
		this.previous = new Slot(entry.getRewindStatus(), ACTION_PREVIOUS);
		this.next = new Slot(entry.getNextStatus(), ACTION_NEXT);
		state.addListener(this);
		// The current state is applied at once; the listener alone would react only to later
		// changes.
		dataChanged(state.getValue(), null);
	}

	@Override
	public void dataChanged(Integer value, Object origin) {
		// A null state counts as the error state, -1.
		int state = value == null ? -1 : value;
		// In the error state only stop stays usable, so the entry can be reset.
		boolean ready = state >= 0;
		if (recorder)
			main.show(TYPE_RECORD, ready, origin);
		else
			// While playing the button pauses, so it shows play/pause; otherwise it shows play.
			main.show(state == 1 ? TYPE_PLAY_PAUSE : TYPE_PLAY, ready, origin);
		// Stop stays visible in every state, the error state included.
		stop.show(TYPE_STOP, true, origin);
		previous.show(TYPE_PREVIOUS, ready, origin);
		next.show(TYPE_NEXT, ready, origin);
	}

	/** One button place of the entry and the action its clicks stand for. */
	private final class Slot implements DataListener<TransportStatus> {
		private final Property<TransportStatus> status;
		private final Property<TransportStatus> clicks;
		private final int action;

		Slot(Property<TransportStatus> status, int action) {
			this.status = status;
			this.action = action;
			// Each slot has its own click property, so a click tells which place it came from.
			this.clicks = DataAdapter.<TransportStatus>ofValue(null);
			// A missing place gets no listener, so it never raises an action.
			if (status != null)
				clicks.addListener(this);
		}

		/** Puts a new status into the place; an entry without this place is left alone. */
		void show(int type, boolean visible, Object origin) {
			if (status == null)
				return;
			TransportStatus s = new TransportStatus();
			s.type = type;
			s.visible = visible;
			// The button writes to this property on a click, which reaches dataChanged below.
			s.binding = clicks;
			status.setValue(s, origin);
		}

		@Override
		public void dataChanged(TransportStatus value, Object origin) {
			// The button writes null to its binding on each click; that write is the signal.
			entry.buttonPressed(action);
		}
	}
}

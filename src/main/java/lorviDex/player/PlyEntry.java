package lorviDex.player;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import lorviDex.playback.Transport;
import lorviDex.playback.TransportStatus;

/**
 * A player or recorder of the console, as the transport view shows it: its name, a status line,
 * the transport buttons, the track list and the play position. A getter answers null for what the
 * entry does not have, and the view hides the part that shows it.
 */
public interface PlyEntry extends Transport {
	/** The name of the entry, as menus and tabs show it. */
	String getName();

	/** The status line: format, state or error. */
	Property<String> getTitle();

	/** The name of the current file or song; an entry without one shows its status line. */
	default Property<String> getFileName() {
		// The default returns the status line's own property, so both show the same value.
		return getTitle();
	}

	/**
	 * The transport buttons; the kind of each button is in its status. The record and forward
	 * places take their fallback when the entry has no record or forward button.
	 */
	Property<TransportStatus> getRewindStatus();

	Property<TransportStatus> getPlayStatus();

	Property<TransportStatus> getForwardStatus();

	Property<TransportStatus> getForwardFallback();

	Property<TransportStatus> getRecordStatus();

	/**
	 * StateButtons uses this place when getRecordStatus returns null.
	 */
	Property<TransportStatus> getRecordFallback();

	Property<TransportStatus> getNextStatus();

	/** A transport button was clicked; index is the button's kind, as the entry numbers them. */
	void buttonPressed(int index);

	/** The input sources to choose from, or null when the entry has no choice of source. */
	default ObservableList<?> getSources() {
		// Without sources, getSourceIndex should be null as well.
		return null;
	}

	/** The chosen index in {@link #getSources()}, or null with no choice of source. */
	default Property<Integer> getSourceIndex() {
		return null;
	}

	ObservableList<?> getTracks();

	/**
	 * StateButtons treats a null track index as a recorder.
	 */
	Property<Integer> getTrackIndex();

	/**
	 * The index refers to a position in getTracks().
	 */
	void selectTrack(int index);

	/** The level meters of the entry: two for the input, two more for the output. */
	PeakValue[] getMeters();

	/** The channel of the console the entry plays into, or null. */
	Channel getChannel(ConsoleBase<?> console);
}

package lorviDex.mixer;

import lorviDex.choice.ChoiceItem;

/**
 * A signal tap of a send as an entry of the send's tap choices: its value is the tap point, its
 * code the position the send's tap parameter takes for it. A flagged tap is of another kind
 * than the unflagged ones; presets match a stored tap only against taps of its own kind.
 */
public class SignalTap extends ChoiceItem {

	/** The position the tap parameter takes for this tap. */
	public final int code;

	private final boolean flagged;

	public SignalTap(String label, int value, int code) {
		// Taps made this way are unflagged, so presets match them only against unflagged stored
		// taps.
		this(label, value, code, false);
	}

	public SignalTap(String label, int value, int code, boolean flagged) {
		super(label, value, code);
		// The code is also kept here, where the tap parameter reads its position.
		this.code = code;
		this.flagged = flagged;
	}

	/** An unflagged tap with the given tap point and code, e.g. one read back from a preset. */
	public static SignalTap fromValue(int value, int code) {
		// The label is the tap point as text; for example, value 3 gives "3".
		return new SignalTap(String.valueOf(value), value, code);
	}

	public boolean isFlagged() {
		return flagged;
	}
}

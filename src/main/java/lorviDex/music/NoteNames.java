package lorviDex.music;

/**
 * Names of the twelve notes of an octave, from C up; index i is i semitones above C.
 */
public final class NoteNames {
	/**
	 * Twelve entries: C at 0, A at 9, B at 11.
	 */
	public static final String[] labels = {
		"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"
	};

	private NoteNames() {
	}
}

package lorviDex.fonts;

/**
 * One font the app can render text with: the name stored in the settings under "font" and the
 * label shown in the font picker.
 */
public final class FontEntry {
	/** The name stored in the settings. */
	public final String name;
	/** The name shown to the user. */
	public final String label;

	public FontEntry(String name, String label) {
		this.name = name;
		this.label = label;
	}

	@Override
	public String toString() {
		// Returns the label, so a list that shows toString displays it rather than the stored
		// name.
		return label;
	}
}

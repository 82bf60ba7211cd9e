package lorviDex.frame;

/**
 * One captured spectrum: the level of every analyser band, lowest band first, as a spectrum view
 * shows it in place of the live analyser data.
 */
public class SpectrumFrame {
	/** The bands of the spectrum, lowest frequency first. */
	public Band[] bands = new Band[0];

	/** One analyser band. */
	public static class Band {
		/** The band level in dB. */
		public float level;
	}
}

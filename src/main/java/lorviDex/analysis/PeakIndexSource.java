package lorviDex.analysis;

/**
 * Gives the bin that currently stands out most in an analysed spectrum.
 */
public interface PeakIndexSource {

	/** Index of the loudest bin of the last analysed frame. */
	int getPeakIndex();
}

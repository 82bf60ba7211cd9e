package lorviDex.signal;

import lorviDex.model2.PeakValue;

/**
 * Level meter of a processor section: the latest reading together with the highest one since the
 * last reset.
 */
public final class LevelMeter extends PeakValue {

	/** Level and peak of silence. */
	public static final float SILENCE = -120f;

	/** Starts at silence, so the first reading rises from the bottom of the meter. */
	public LevelMeter() {
		value = SILENCE;
		setPeak(SILENCE);
	}

	/** Drops the held peak back to the current level. */
	public final void resetPeak() {
		// Afterwards the peak equals the level, e.g. level -40 after a peak of -6 gives a peak of
		// -40.
		setPeak(value);
	}
}

package lorviDex.meter;

import lorviDex.refresh.RefreshRuntime;

/**
 * The per-connection meter part a console builds in createRuntime(): it is fed meter and peak
 * values per channel between begin and end, and can be paused, resumed and reset with the
 * connection.
 */
public interface MeterHandler extends RefreshRuntime {
	/** Meter values of the channel, one per meter point. */
	void onMeters(int channel, int... values);

	/** Peak-hold values of the channel, one per meter point. */
	void onPeaks(int channel, int... values);

	/** Switches metering on or off. */
	void setActive(boolean active);

	/** The sample rate the console runs at, in Hz. */
	void setSampleRate(int sampleRate);

	/** A batch of meter values starts. */
	void begin();

	/** A batch of meter values ends; the values may now be shown. */
	void end();

	/** Metering pauses, e.g. while the connection is in the background. */
	void suspend();

	/** Metering continues after suspend. */
	void resume();

	/** Clears every meter and peak value. */
	void reset();
}

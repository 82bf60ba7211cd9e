package lorviDex.metering;

import lorviDex.refresh.RefreshRuntime;

/**
 * The meter part a console builds for each connection in createRuntime(): the connection reads the
 * console's meter stream and hands it over piece by piece, one update opening with onStart and
 * closing with onEnd.
 */
public interface MeterCallbacks extends RefreshRuntime {

	/** Raw meter values of the update, count of them in address order. */
	void onValues(int count, int... args);

	/** Level (gain reduction) values of the update, count of them in address order. */
	void onLevels(int count, int... args);

	/** The values that follow belong to the meter at the given address. */
	void onIndex(int address);

	/** The clip flag of the current meter. */
	void onFlag(boolean isClipped);

	/** An update starts. */
	void onStart();

	/** An update ends. */
	void onEnd();

	/** The console asks for all meters to be sent again. */
	void onRefresh();

	/** The meters shown have changed and are to be drawn again. */
	void onUpdate();

	/** Metering stopped; no further updates follow until the next start. */
	void onStop();
}

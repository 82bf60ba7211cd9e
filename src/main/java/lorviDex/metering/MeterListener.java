package lorviDex.metering;

/**
 * Follows the metering of a console connection: started and stopped with it, told when channels
 * are added or removed, and when the meters are enabled, selected, reset, cleared or refreshed.
 */
public interface MeterListener {
	/** Metering starts. */
	void onStart();

	/** Metering stops. */
	void onStop();

	/** Channels of the given type were added. */
	void onChannelAdded(int type, int... channels);

	/** Channels of the given type were removed. */
	void onChannelRemoved(int type, int... channels);

	/** New meter data was applied. */
	void onUpdate();

	/** The connection finished; no more meter data follows. */
	void onFinish();

	/** Meters were switched on or off. */
	void onEnabledChanged(boolean enabled);

	/** Meters of the given type were selected for display. */
	void onSelected(int type);

	/** The meters were reset. */
	void onReset();

	/** The meter values were cleared. */
	void onClear();

	/** The meters should be shown again. */
	void onRefresh();
}

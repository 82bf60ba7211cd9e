package lorviDex.subscription;

/**
 * Keeps the meter subscriptions of one connection: the meter classes the views need are started
 * and stopped through it, and it renews them with the console until they are stopped or cleared.
 */
public interface SubListener {

	/**
	 * Starts the meters of a subscription block for the given channels.
	 *
	 * @param cgcOffset   id of the meter block
	 * @param channelNums channels of the block to meter
	 */
	void startMeters(int cgcOffset, int... channelNums);

	/** Stops the meters started with {@link #startMeters(int, int...)} for the same block. */
	void stopMeters(int cgcOffset, int... channelNums);

	/**
	 * Requests the main meters (inputs, buses and outputs).
	 *
	 * @param requestDynamicGr also the gain reduction of the dynamics, where the console sends it
	 *                         apart
	 */
	void requestMainMeters(boolean requestDynamicGr);

	/** Meters the channel strip with this index in detail; a negative index stops it. */
	void selectMeterChannel(int stripIndex);

	/** Requests the meters of the dynamics processors. */
	void requestDynamicsMeters();

	/** Requests the pre-fader (input) meters. */
	void requestPreMeters();

	/** Starts the level meters; nested starts share one subscription. */
	void startLevelMeters();

	/** Stops the level meters once the last start is matched by a stop. */
	void stopLevelMeters();

	/** Drops every subscription, so nothing is renewed any more. */
	void clearFrames();
}

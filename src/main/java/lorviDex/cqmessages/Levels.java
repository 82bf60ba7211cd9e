package lorviDex.cqmessages;

import lorviDex.protocol.Message;

/**
 * Level statistics of the recorder sent by the device: how many values were taken and the highest
 * and lowest of them. The event router copies them into the recording summary of slot 2, dropping
 * the fractions of max and min.
 */
public final class Levels extends Message {
	/** Number of values the statistics cover. */
	public int count;
	/** Highest value. */
	public float max;
	/** Lowest value. */
	public float min;
}

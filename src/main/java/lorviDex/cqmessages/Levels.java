package lorviDex.cqmessages;

import lorviDex.protocol.Message;

/**
 * The levels of the console's recordings: how many there are and the highest and lowest level.
 */
public final class Levels extends Message {
	public int count;
	/**
	 * The extremes over the count recordings.
	 */
	public float max;
	public float min;
}

package lorviDex.sources;

/**
 * Addresses of one position (a channel, mix or processor instance) in the console's state buffer,
 * and the names shown for its channels. A lookup without an address gives -1, a name that is not
 * there gives null.
 */
public interface ChannelSource {

	/** State-buffer offset of a channel index. */
	int channelOffset(int channel);

	/** State-buffer offset of a bank within this position. */
	int bankOffset(int bank);

	/** State-buffer offset of a step (parameter) within this position. */
	int stepOffset(int step);

	int primaryBase();

	int secondaryBase();

	int tertiaryBase();

	String nameAt(int channel);

	String labelAt(int channel);

	String shortNameAt(int channel);

	String valueNameAt(int channel);

	/** Path of the console object this position is bound to. */
	String objectId();

	/**
	 * The first part of the key of a value kept for this position: the path of the console object
	 * it is bound to.
	 */
	default String getLabel() {
		// The same value as objectId, so the key starts with the object's path.
		return objectId();
	}

	/**
	 * The second part of that key: the address of the position's first channel, as
	 * {@link #channelOffset(int)} gives it for channel 0.
	 */
	default String getSubtitle() {
		// A position with no address for channel 0 gets the subtitle "-1".
		return String.valueOf(channelOffset(0));
	}
}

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
}

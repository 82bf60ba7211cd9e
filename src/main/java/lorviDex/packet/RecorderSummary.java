package lorviDex.packet;

import lorviDex.protocol.Message;

/**
 * Summary of the recorder sent by the device: its status and the number of tracks and channels.
 * Recording sinks copy the three values into their properties.
 */
public class RecorderSummary extends Message {
	/** The recorder status, as the status message carries it. */
	public int status;
	/** Number of recorded tracks on the storage. */
	public long trackCount;
	/** Number of channels being recorded. */
	public long channelCount;
}

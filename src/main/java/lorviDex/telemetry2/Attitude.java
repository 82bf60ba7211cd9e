package lorviDex.telemetry2;

import lorviDex.protocol.Message;

/**
 * Status message of the recorder: the event router hands it to the recording sinks of slots 0 and
 * 1, which keep the low byte of {@link #roll} as the recorder status.
 */
public final class Attitude extends Message {
	/** The status word as received; only its low byte is the recorder status. */
	public int roll;
}

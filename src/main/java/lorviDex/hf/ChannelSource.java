package lorviDex.hf;

/**
 * Address names of one channel's parameters: the channel prefix, the name of each parameter
 * below it, and the full paths of the per-send values. Callers join prefix and name with "/".
 */
public interface ChannelSource {

	/** Path prefix of the channel, without a trailing slash. */
	String getPrefix();

	/** Name of the fader level below the prefix. */
	String getLevel();

	/** Name of the mute switch below the prefix. */
	String getMute();

	/** Name of the feedback (return) level below the prefix. */
	String getFeedback();

	/** Name of the send switch of the given output below the prefix. */
	String getSendName(int index);

	/** Name of the control-set assignment at the given index below the prefix. */
	String getAssignment(int index);

	/** Name of the meter mute at the given index below the prefix. */
	String getMeter(int index);

	/** Name of the numbered part (DCA targets first, then mute targets) below the prefix. */
	String getPart(int index);

	/** Full path of the send level to the given bus channel. */
	String levelPath(int index);

	/** Full path of the send tap point to the given bus channel. */
	String tapPath(int index);

	/** Full path of the send pan to the given bus channel. */
	String panPath(int index);

	/** Full path of the send on switch to the given bus channel. */
	String onPath(int index);
}

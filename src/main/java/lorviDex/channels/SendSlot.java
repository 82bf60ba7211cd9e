package lorviDex.channels;

/**
 * One entry of the "sends on fader" list: the console cell of the send and whether it is shown.
 * The list's order is the order the sends are offered in.
 */
public final class SendSlot {
	/** The console cell id of the send. */
	public int sendId;
	/** Whether the send is shown; toggled in place by the layers screen. */
	public boolean enabled;

	/**
	 * The fields stay public and mutable; the layers screen flips enabled on this same instance.
	 */
	public SendSlot(int sendId, boolean enabled) {
		this.sendId = sendId;
		this.enabled = enabled;
	}
}

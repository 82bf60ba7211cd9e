package lorviDex.channels2;

/**
 * The host of a console connection whose console reports a header, a status and meter data, each
 * under a message id of its own that the console family's handler names (see
 * {@link lorviDex.mixer13.MixerDataHandler}).
 */
public abstract class ConsoleDataHandler extends ChannelGroup {

	/**
	 * The payload of the console's reply to the settings request sent while the connection is set
	 * up; null until that reply arrived.
	 */
	public byte[] settingsData;

	/** Id of the console's header message. */
	public abstract int getHeaderId();

	/** Id of the status request. */
	public abstract int getStatusRequestId();

	/** Id of the messages that carry the meter data. */
	public abstract int getMeterDataId();
}

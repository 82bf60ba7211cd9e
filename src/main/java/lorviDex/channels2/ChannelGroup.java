package lorviDex.channels2;

/**
 * The protocol handler a {@link lorviDex.transport4.Transport} connection belongs to (its host):
 * it keeps what the console reported about itself while the connection was set up.
 */
public class ChannelGroup extends MixerSettings {

	/**
	 * The version text the console reported, e.g. the model name followed by its firmware; null
	 * until a connect succeeded and the console answered.
	 */
	public String version;
}

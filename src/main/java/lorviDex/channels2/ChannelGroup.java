package lorviDex.channels2;

import java.util.List;

import lorviDex.protocol.Packet;
import lorviDex.transport4.RequestRouter;

/**
 * The protocol handler a {@link lorviDex.transport4.Transport} connection belongs to (its host):
 * it keeps what the console reported about itself while the connection was set up.
 * The setup ({@link lorviDex.console2.ChannelSetup}) sends its steps, hands it the replies and the
 * packets sent to it, and then has it request the console's configuration; see
 * {@link BoxIdentification} for the host the consoles use.
 */
public abstract class ChannelGroup extends MixerSettings {

	/**
	 * The version text the console reported, e.g. the model name followed by its firmware; null
	 * until a connect succeeded and the console answered.
	 */
	public String version;

	/** The setup steps sent one by one to this object; each reply goes to {@link #handleReply}. */
	public abstract List<Packet> getPackets();

	/** Takes the console's reply to one of the setup steps. */
	public abstract void handleReply(Packet request, Packet reply);

	/** Decodes a packet sent to this object; returns false when the packet was not consumed here. */
	public abstract boolean onPacket(Packet packet);

	/** Requests the console's configuration; returns how many replies to wait for. */
	public abstract int sendIdentification(RequestRouter router);

	/** Type of the packets reporting the mixer configuration. */
	public abstract int getReadCommand();

	/** Type of the packets reporting the channel configuration; not positive when there is none. */
	public abstract int getSecondaryCommand();
}

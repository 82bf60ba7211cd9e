package lorviDex.channels2;

import lorviDex.host.ProcessorHost;
import lorviDex.protocol.Packet;
import lorviDex.transport4.RequestRouter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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

	/**
	 * Takes a message of the connection; a host that follows messages of its own overrides this
	 * and tells whether it took the message. This host follows none.
	 */
	public boolean handle(lorviDex.protocol.MessageHeader message) {
		return false;
	}

	/**
	 * The requests console2.ChannelSetup sends one after the other while the connection is set
	 * up: the first, then each next once the reply to the one before came. Here the request of
	 * the console's header, whose reply carries the version text (type 16386, the header id the
	 * data handlers of the family use).
	 */
	public List<Packet> setupSteps() {
		List<Packet> steps = new ArrayList<>();
		steps.add(request(16386));
		return steps;
	}

	/** A request of the given type with no body, as a setup step. */
	protected static Packet request(int type) {
		Packet packet = new Packet();
		packet.type = type;
		packet.payload = new byte[0];
		return packet;
	}

	/**
	 * The reply to a setup step (the step, then the reply) arrived. Here the reply's text is kept
	 * as the console's {@link #version}.
	 */
	public void applyReply(Packet step, Packet reply) {
		if (reply.payload != null) {
			version = new String(reply.payload, StandardCharsets.UTF_8).trim();
		}
	}

	/**
	 * A reply of the console that answers no setup step; true when this host took it. A host
	 * that follows replies of its own overrides this; this one takes none.
	 */
	public boolean accept(Packet reply) {
		return false;
	}

	/**
	 * Asks the console for the ids of all objects the connection addresses (see
	 * console2.ChannelSetup#createHost); each request is answered once.
	 *
	 * @return the number of requests made
	 */
	public int requestAll(RequestRouter router) {
		List<ProcessorHost> objects = objects();
		for (ProcessorHost object : objects) {
			router.sendRequest(object);
		}
		return objects.size();
	}

	/** The console objects the connection addresses, first the one the setup waits for. */
	public List<ProcessorHost> objects() {
		return lorviDex.console2.ChannelSetup.hosts();
	}

	/**
	 * Id of the console object whose change reports a changed mixer configuration: object 2, the
	 * configuration object the setup steps are answered on.
	 */
	public int mixerConfigId() {
		return 2;
	}

	/**
	 * Id of the console object whose change reports a changed channel configuration: object 3,
	 * the one after it, whose packets the setup passes on.
	 */
	public int channelConfigId() {
		return 3;
	}
}

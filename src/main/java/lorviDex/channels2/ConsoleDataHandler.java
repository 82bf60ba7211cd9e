package lorviDex.channels2;

import lorviDex.protocol.Packet;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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

	/**
	 * The requests sent while the connection is set up; none of its own here, a family adds the
	 * ones its console needs.
	 */
	public List<Packet> buildInitMessages() {
		// A new list on each call. setupSteps appends it after the header request, so an empty
		// list leaves the header as the only step.
		return new ArrayList<>();
	}

	/**
	 * The reply (original) to one of the requests sent (update) arrived, as mixer13.MixerDataHandler
	 * reads the pair. The reply to the header request carries the console's version text, which is
	 * kept in {@link #version}.
	 */
	public void onMessageUpdate(Packet update, Packet original) {
		// Only the reply to the header request is kept. Replies to the family's own requests pass
		// through here untouched.
		if (update.type == getHeaderId() && original.payload != null) {
			version = new String(original.payload, StandardCharsets.UTF_8).trim();
		}
	}

	/**
	 * A message from the console arrived; true when it was handled here. A family takes the
	 * messages it knows, none are taken here.
	 */
	public boolean onMessageReceived(Packet packet) {
		return false;
	}

	/** The setup steps of this handler: the header request, then the family's own requests. */
	@Override
	public List<Packet> setupSteps() {
		List<Packet> steps = new ArrayList<>();
		// The header request goes first, so the version is in place before the family's own
		// requests are answered.
		steps.add(request(getHeaderId()));
		steps.addAll(buildInitMessages());
		return steps;
	}

	/** As {@link #onMessageUpdate(Packet, Packet)}: the step sent, then its reply. */
	@Override
	public void applyReply(Packet step, Packet reply) {
		// Maps the setup's (step, reply) pair onto the (update, original) order of
		// onMessageUpdate.
		onMessageUpdate(step, reply);
	}

	/** As {@link #onMessageReceived(Packet)}. */
	@Override
	public boolean accept(Packet reply) {
		// Whatever a family's onMessageReceived returns decides whether the setup counts the reply
		// as taken.
		return onMessageReceived(reply);
	}
}

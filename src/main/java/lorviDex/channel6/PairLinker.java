package lorviDex.channel6;

import lorviDex.util.Pair;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.send2.GainParam;
import lorviDex.send2.SendParam;
import lorviDex.buses.BusRoute;
import lorviDex.mixer7.ConsoleBase;

/**
 * Sets or clears the bypass on gain sends that feed a channel or its stereo partner.
 */
public class PairLinker
	extends BypassRoute {
	protected final Channel track;
	protected final ConsoleBase<?> session;

	public PairLinker(NodeBuilder<?> nodeBuilder) {
		track = nodeBuilder.node;
		session = nodeBuilder.context;
	}

	public PairLinker(Channel track, ConsoleBase<?> session) {
		this.track = track;
		this.session = session;
	}

	protected final void applyFlag(Channel route, boolean on, Channel partner) {
		int channelIndex = route.routeInfo.index;
		for (BusRoute busRoute : route.routeInfo.bus.routes) {
			for (Channel channel : session.createPresenter(busRoute.target)) {
				for (SendParam send : channel.mixer.sends) {
					// A send is kept only if it targets this route's index or, when partner is given,
					// partner's index. All other sends are skipped.
					if (send.index != channelIndex && (partner == null || send.index != partner.routeInfo.index)) {
						continue;
					}
					// Only GainParam sends can be bypassed. Other send types that match a target
					// are left unchanged.
					if (send instanceof GainParam) {
						((GainParam) send).setEnabled(on);
					}
				}
			}
		}
	}

	@Override public Pair<Channel, Channel> getRoutes() {
		return neighborPair();
	}

	/**
	 * The two channels of the pair, lower one first; by default the stereo partner found by
	 * {@link #findNeighbors}. A section with its own pairing rule overrides this.
	 */
	public Pair<Channel, Channel> neighborPair() {
		return findNeighbors(track, session);
	}

	/**
	 * Finds the partner channel in a stereo pair.
	 * Channels whose index minus the cell's phase offset is even link to the next (index+1),
	 * the others link to the previous (index-1). Returns null when the partner is out of range.
	 */
	public static Pair<Channel, Channel> findNeighbors(Channel channel, ConsoleBase<?> session) {
		// One side of the pair is this channel. The null side is filled with the partner found at
		// partnerIndex.
		Channel lower = null, upper = null;
		int partnerIndex, index = channel.routeInfo.index;
		// Parity is taken relative to the cell's phase. With phase 1, index 3 gives (3-1)%2==0, so
		// it pairs with 4. A negative difference gives -1 in Java, so it takes the else branch.
		if ((index - session.model.findBus(index).offset) % 2 == 0) {
			partnerIndex = index + 1;
			lower = channel;
		} else {
			partnerIndex = index - 1;
			upper = channel;
		}
		Channel[] channels = session.channels;
		// A channel at either end of the array can have no partner. In that case the method
		// returns null, so callers must check for it.
		if (partnerIndex >= 0 && partnerIndex < channels.length) {
			Channel link = channels[partnerIndex];
			// The pair is always ordered lower index first. Channel 5 paired with 4 gives
			// (channels[4], channel 5).
			return new Pair<>(lower == null ? link : lower, upper == null ? link : upper);
		}
		return null;
	}
}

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

	protected final void applyFlag(Channel route, boolean on, Channel o2) {
		int channelIndex = route.routeInfo.index;
		for (BusRoute r2 : route.routeInfo.bus.routes) {
			for (Channel channel : session.createPresenter(r2.target)) {
				for (SendParam send1 : channel.mixer.sends) {
					// A send is kept only if it targets this route's index or, when o2 is given,
					// o2's index. All other sends are skipped.
					if (send1.index != channelIndex && (o2 == null || send1.index != o2.routeInfo.index)) {
						continue;
					}
					// Only GainParam sends can be bypassed. Other send types that match a target
					// are left unchanged.
					if (send1 instanceof GainParam) {
						((GainParam) send1).setEnabled(on);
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
	public static Pair<Channel, Channel> findNeighbors(Channel mixer, ConsoleBase<?> session1) {
		// One side of the pair is this channel. The null side is filled with the partner found at
		// index d.
		Channel a = null, b = null;
		int d, pg = mixer.routeInfo.index;
		// Parity is taken relative to the cell's phase. With phase 1, index 3 gives (3-1)%2==0, so
		// it pairs with 4. A negative difference gives -1 in Java, so it takes the else branch.
		if ((pg - session1.model.findBus(pg).offset) % 2 == 0) {
			d = pg + 1;
			a = mixer;
		} else {
			d = pg - 1;
			b = mixer;
		}
		Channel[] s1 = session1.channels;
		// A channel at either end of the array can have no partner. In that case the method
		// returns null, so callers must check for it.
		if (d >= 0 && d < s1.length) {
			Channel link = s1[d];
			// The pair is always ordered lower index first. Channel 5 paired with 4 gives
			// (channels[4], channel 5).
			return new Pair<>(a == null ? link : a, b == null ? link : b);
		}
		return null;
	}
}

package lorviDex.meters;

import lorviDex.meters3.PacketListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The meter listener of a connection before its metering starts: received meter data is dropped,
 * and the subscriptions asked for meanwhile are only noted (the router that takes over later
 * makes its own).
 */
public final class IdlePacketListener implements PacketListener {
	/** The routes asked for and not dropped again, as type followed by the arguments. */
	private final List<int[]> routes = new ArrayList<>();
	private boolean started;
	private boolean envelopes;
	private boolean paused;
	private int lastEvent;

	/** Meter data before metering starts is dropped. */
	@Override
	public void onData(byte[] data) {
		// Dropped: nothing decodes meter data until the router takes over.
	}

	@Override
	public void addRoute(int type, int... args) {
		// Duplicates are kept; a route asked for twice is stored twice.
		routes.add(route(type, args));
	}

	@Override
	public void removeRoute(int type, int... args) {
		int[] route = route(type, args);
		// Drops every stored copy whose type and arguments match exactly, argument order included.
		routes.removeIf(r -> java.util.Arrays.equals(r, route));
	}

	@Override
	public void start(boolean flag) {
		started = true;
	}

	@Override
	public void startEnvelopes() {
		envelopes = true;
	}

	@Override
	public void stop() {
		// Ends only the envelopes; started stays as it is.
		envelopes = false;
	}

	@Override
	public void onEvent(int event) {
		lastEvent = event;
	}

	@Override
	public void onPause() {
		paused = true;
	}

	@Override
	public void onResume() {
		paused = false;
	}

	@Override
	public void reset() {
		// The paused state and the last event outlive a reset.
		routes.clear();
		started = false;
		envelopes = false;
	}

	private static int[] route(int type, int... args) {
		// Type first, then the arguments: type 3 with (1, 2) is stored as {3, 1, 2}.
		int[] route = new int[args.length + 1];
		route[0] = type;
		System.arraycopy(args, 0, route, 1, args.length);
		return route;
	}
}

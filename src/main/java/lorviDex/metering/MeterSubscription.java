package lorviDex.metering;

import lorviDex.refresh.RefreshRuntime;

/**
 * Marks a receiver of a console's meter stream; the stream decides how the data is handed over
 * (see the sub-interfaces). The subscription asks the console for the meter blocks it needs and
 * follows the connection's life cycle. A console builds one as its runtime (ConsoleBase.createRuntime).
 */
public interface MeterSubscription extends RefreshRuntime {

	/** Subscribes to a block of the given type; the arguments depend on the type. */
	void addRoute(int type, int... args);

	/** Drops a block subscribed with {@link #addRoute(int, int...)}. */
	void removeRoute(int type, int... args);

	/** Subscribes to the meter blocks the console always sends. */
	void start(boolean flag);

	/** Subscribes to the envelope (dynamics) meters as well. */
	void startEnvelopes();

	/** Drops the envelope meters again. */
	void stop();

	void onEvent(int event);

	void onPause();

	void onResume();

	/** Forgets every subscription, as after a new connection. */
	void reset();

	/** Subscribes to a block of the given type, as {@link #addRoute(int, int...)}. */
	default void send(int type, int... args) {
		// Same as addRoute; the type and arguments are passed on unchanged.
		addRoute(type, args);
	}

	/** Drops a block of the given type, as {@link #removeRoute(int, int...)} without arguments. */
	default void stop(int type) {
		// Removes only a route added with no arguments; a route added with arguments is not
		// matched.
		removeRoute(type);
	}

	/** Subscribes to the meter blocks the console always sends, as {@link #start(boolean)}. */
	default void start() {
		// false is the flag passed for a plain start.
		start(false);
	}

	/** Forgets every subscription, as {@link #reset()}. */
	default void clear() {
		reset();
	}

	/** Subscribes to the meter blocks the console always sends, as {@link #start()}. */
	default void request() {
		// request() → start() → start(false), so all three subscribe the same way.
		start();
	}

	/** Resumes or pauses the stream, as {@link #setEnabled(boolean)}. */
	default void setActive(boolean active) {
		setEnabled(active);
	}

	/** Resumes the stream when enabled, pauses it when not. */
	default void setEnabled(boolean enabled) {
		// Enabling never subscribes anything; it only resumes or pauses, and the routes stay as
		// they are.
		if (enabled) {
			onResume();
		} else {
			onPause();
		}
	}
}

package lorviDex.console2;

public interface Meters extends lorviDex.codec2.FrameListener, lorviDex.sections.SectionModel, lorviDex.metering.MeterSubscription {

	/*
	 * The pages' meter requests (dispatch2.Dispatcher.getSender, which hands them to the runtime the
	 * connection set, MixerController's) go to the runtime's own requests: a block type asked for or
	 * dropped, the blocks always sent, the envelope blocks (type 1: the insert and gate levels), the
	 * pause and resume of the stream (idle and sync), a change and a reset.
	 */

	@Override default void addRoute(int type, int... args) { subscribe(type, args); }

	@Override default void removeRoute(int type, int... args) { unsubscribe(type, args); }

	@Override default void start(boolean flag) { activate(flag); }

	@Override default void startEnvelopes() { subscribe(1); }

	@Override default void stop() { unsubscribe(1); }

	@Override default void onEvent(int event) { onChange(event); }

	@Override default void onPause() { onDetach(); }

	@Override default void onResume() { onAttach(); }

	@Override default void reset() { onReset(); }

	/*
	 * The meter runtimes name the callbacks of SectionModel in two ways; each name below is the
	 * other name of the callback it hands on to, so a runtime implements either set.
	 */

	/** Asks for a meter block: {@link #onIntArray(int, int...)}. */
	default void subscribe(int type, int... ids) { onIntArray(type, ids); }

	/** Drops a meter block: {@link #onIntArrayAlt(int, int...)}. */
	default void unsubscribe(int type, int... ids) { onIntArrayAlt(type, ids); }

	/** Asks for the meter blocks always sent: {@link #onBoolean(boolean)}. */
	default void activate(boolean sync) { onBoolean(sync); }

	/** {@link #onInt(int)}. */
	default void onChange(int offset) { onInt(offset); }

	/** {@link #onStart()}. */
	default void onConnect() { onStart(); }

	/** {@link #onStop()}. */
	default void onDisconnect() { onStop(); }

	/** {@link #onSync()}. */
	default void onAttach() { onSync(); }

	/** {@link #onIdle()}. */
	default void onDetach() { onIdle(); }

	/** A control message of the stream, as {@link #onMessage(lorviDex.protocol.Message)}. */
	default void onEvent(lorviDex.protocol.PacketEvent event) { onMessage(event.message); }

	// Inside the meter runtimes (StateUpdater and its subclass meter.MeterRouting) the simple name
	// LevelMeter is this inherited class, not an imported one, so it is also the sequential reader.
	final class LevelMeter implements lorviDex.meters.MeterValue, MeterReader.LevelMeter {
		
		public final lorviDex.filters.ByteReader filter = new lorviDex.filters.ByteReader(0);
		/** The level last reported for the meter in a level block (StateUpdater), in dB. */
		public float level;
		/** The bytes of the packet fed last, for reading its levels one after the other. */
		public final MeterReader.Buffer buffer = new MeterReader.Buffer();
		
		public final void feed(lorviDex.protocol.Packet r) {
			filter.update(r.payload);
			buffer.load(r.payload);
		}
		
		@Override
		public final float next() {
			return buffer.nextLevel();
		}
		
		@Override
		public final float getLevel() {
			// Turns the raw byte the filter holds into a normalized level.
			return MeterScale.normalize(filter.value());
		}
	}
	
	final class ScaledLevelMeter implements lorviDex.meters.MeterValue {
		public final lorviDex.filters.ByteReader meter;
		public ScaledLevelMeter(LevelMeter meter) { this.meter = meter.filter; }
		@Override
		public final float getLevel() {
			// Uses the same reader as the wrapped meter, scaled linearly over 256 steps.
			return meter.value()/256f;
		}
	}
}

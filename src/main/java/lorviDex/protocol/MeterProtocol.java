package lorviDex.protocol;

import lorviDex.channel7.AbstractChannelHost;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.console2.Meters;
import lorviDex.console2.StateUpdater;
import lorviDex.host.ProcessorHost;
import lorviDex.metering.MeteringBase;
import lorviDex.mixer9.IndexLayout;
import lorviDex.mixer9.MixerFactory;
import lorviDex.model.ConsoleModel;
import lorviDex.parameter.ParameterBlock;
import lorviDex.subscription.UsageCounter;
import lorviDex.transport4.Transport;

/**
 * Meter runtime of a console that reports its meters in the packets of the channel host's
 * metering ({@link MeteringBase}): a subclass asks for the meter blocks and dispatches the
 * packets; the level blocks that share their packet type with that metering are read by it
 * (channel levels 4097, bus levels 4098, route levels 4099, insert levels 4101, gate levels 4102,
 * the meter frame 8192). The callbacks of {@link Meters} go to the subclass's hooks: a meter block
 * asked for or dropped ({@link #onMeterSubscribe}, {@link #onMeterUnsubscribe}), the blocks always
 * sent ({@link #onSubscribe}) and the start of the connection ({@link #onConnect()}).
 */
public abstract class MeterProtocol implements Meters {

	/** Name of the console object the meter blocks are asked from. */
	protected static final String METERING_SOURCES = "Metering Sources";

	/** The console whose meters are read. */
	protected final AbstractChannelHost<?> console;
	/** The console's objects, looked up by name. */
	protected final Sources mixer;
	/** Whether the blocks always sent have been asked for. */
	protected boolean started;
	/** Users of each meter block asked for; a block is asked for once, by its first user. */
	protected final UsageCounter subscriptions = new UsageCounter();

	/**
	 * One metering reader serves every level packet type; it tells the blocks apart by the packet
	 * itself.
	 */
	private final MeteringBase levels;

	public MeterProtocol(AbstractChannelHost<?> console, MixerFactory strings) {
		this.console = console;
		this.mixer = new Sources(strings);
		// Built from the same strings as the Sources, so the levels and the lookups see the same
		// console objects.
		this.levels = new MeteringBase(console, strings);
	}

	/** A meter block was asked for. */
	public abstract void onMeterSubscribe(int id, int... data);

	/** A meter block was dropped. */
	public abstract void onMeterUnsubscribe(int id, int... data);

	/** The blocks always sent are to be asked for. */
	public abstract void onSubscribe(boolean sync);

	/** Reads the meter levels block. */
	public abstract void applyMeterLevels(Packet packet);

	/** The connection has started: the meter levels block is asked for. */
	@Override
	public abstract void onConnect();

	/** A meter level as the console sends it, in dB: the level encoding of the console's state. */
	public static float decodeMeterValue(int raw) {
		// This uses the console state's level decoding, so meter levels and state levels read the
		// same.
		return StateUpdater.decodeLevel(raw);
	}

	/** The connection the requests go out on. */
	protected final Transport getTransport() {
		// The engine's settings object is taken as the transport; any other object there throws
		// ClassCastException.
		return (Transport) console.getEngine().getSettings();
	}

	/**
	 * Every read method hands the packet to the same metering reader; the names only tell the
	 * subclass's dispatch which block it holds.
	 */
	protected final void readChannelLevels(Packet packet) {
		levels.onPacket(packet);
	}

	protected final void readBusLevels(Packet packet) {
		levels.onPacket(packet);
	}

	protected final void readRouteLevels(Packet packet) {
		levels.onPacket(packet);
	}

	protected final void readInsertLevels(Packet packet) {
		levels.onPacket(packet);
	}

	protected final void readGateLevels(Packet packet) {
		levels.onPacket(packet);
	}

	protected final void readMeterFrame(Packet packet) {
		levels.onPacket(packet);
	}

	/**
	 * These callbacks are final, so each one always reaches its hook; subclasses override the
	 * hooks, not the callbacks.
	 */
	@Override
	public final void onIntArray(int id, int... values) {
		onMeterSubscribe(id, values);
	}

	@Override
	public final void onIntArrayAlt(int id, int... values) {
		onMeterUnsubscribe(id, values);
	}

	@Override
	public final void onBoolean(boolean value) {
		onSubscribe(value);
	}

	@Override
	public final void onStart() {
		onConnect();
	}

	// Nothing else of the connection is read by a meter protocol: it only reads packets.

	@Override
	public void onMessage(Message message) {
	}

	@Override
	public void onInt(int value) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onSync() {
	}

	@Override
	public void onIdle() {
	}

	/** The console's objects under the names the protocol asks them by. */
	protected static final class Sources implements ConsoleModel {
		private final LocalizedStrings<?> strings;

		Sources(LocalizedStrings<?> strings) {
			this.strings = strings;
		}

		/** The console object of the name. */
		public ProcessorHost findProcessor(String name) {
			return strings.get(name);
		}

		/** The object whose index range the meter frames are asked for; null when there is none. */
		public IndexLayout getIndexLayout() {
			return strings.getIndexLayout();
		}

		/** The meter levels are asked from the metering sources. */
		@Override
		public ParameterBlock getMeterBlock() {
			// This builds a new block on each call, from the processor named Metering Sources.
			return new ParameterBlock(findProcessor(METERING_SOURCES));
		}
	}
}

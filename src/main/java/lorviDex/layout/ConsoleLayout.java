package lorviDex.layout;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;

/**
 * The channel and bus layout of a console, read from its current model each time it is asked:
 * the input channels, and the buses (every other channel of the layout).
 */
public final class ConsoleLayout {

	/** The input channels of a layout. */
	public static final class Channels {
		public final int channelCount;

		Channels(int channelCount) {
			this.channelCount = channelCount;
		}
	}

	/** The buses of a layout. */
	public static final class Buses {
		public final int busCount;

		Buses(int busCount) {
			this.busCount = busCount;
		}
	}

	private final ConsoleBase<?> console;

	public ConsoleLayout(ConsoleBase<?> console) {
		this.console = console;
	}

	public Channels getChannelLayout() {
		// The model is read on every call, so a changed model shows at once.
		MixerBase model = console.model;
		return new Channels(model.inputBus.count);
	}

	public Buses getBusLayout() {
		MixerBase model = console.model;
		// Buses are every channel that is not an input. For example, a layout 64 wide with 48
		// inputs gives 16 buses.
		return new Buses(model.getTotalWidth() - model.inputBus.count);
	}
}

package lorviDex.options;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.ValueRange;

/**
 * The sources a channel's input can be set to.
 */
public final class SourceOptions {

	/**
	 * Never made; the class only groups the source providers.
	 */
	private SourceOptions() {
	}

	/**
	 * The source list of one route slot of a channel (0 the input, 1 the return input), read from
	 * the console's route table as {@link ValueRange.ValueRangeSource} does.
	 */
	public static final class Provider extends ValueRange.ValueRangeSource {
		/**
		 * The slot is passed on as given; nothing here checks it.
		 */
		public Provider(ConsoleBase<?> console, Channel channel, int slot) {
			super(console, channel, slot);
		}
	}
}

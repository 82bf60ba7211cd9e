package lorviDex.delay;

import lorviDex.channel6.DelayControls;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;

/**
 * A delay of a console's settings: its on switch and time at the paths under the given base, the
 * time in the console's delay range. Both follow the console (registered for changes).
 */
public final class DelayBlock extends DelayControls {
	/** Which delay of the base it is. */
	public final int index;

	public DelayBlock(ConsoleBase<?> console, Dispatcher service, int index, String base, String onPath, String timePath) {
		this.index = index;
		// Paths are the base with the suffix appended.
		setEnabled(console.metering.createBoolean(base + onPath, false));
		// Each value is registered right after it is set, with the same argument 1.
		service.onChanged(enabled, 1);
		// The time starts at 0 within the console's delay range.
		setTime(console.metering.createFloatWith(base + timePath, 0f, console.controls.delayRange));
		service.onChanged(time, 1);
	}
}

package lorviDex.mixer20;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.state2.ValueObserver;

/**
 * Panning settings of the mixer: whether the M/C bus is linked to LR, and the panning mode. No
 * table gives their paths or modes, so they take the plainest form: "/config/panning/mclink" and
 * "/config/panning/mode", the mode a choice of two (0 and 1).
 */
public final class PanningSettings {
	public final Property<Boolean> mcLink;
	public final Property<Integer> mode;

	public PanningSettings(ConsoleBase<?> console, ValueObserver observer) {
		mcLink = console.metering.createBoolean("/config/panning/mclink", false);
		// Both settings report their changes to the observer under the same flag, 1.
		observer.onChanged(mcLink, 1);
		// The mode starts at 0. Each choice's value and code are equal, so "Mode 2" is 1 both
		// ways.
		mode = console.metering.createIntFrom("/config/panning/mode", 0, () -> new AssistOption("Mode",
			new ChoiceItem[]{new ChoiceItem("Mode 1", 0, 0), new ChoiceItem("Mode 2", 1, 1)}));
		observer.onChanged(mode, 1);
	}
}

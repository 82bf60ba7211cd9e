package lorviDex.mixer;

import lorviDex.observe.Property;

/**
 * Where the signal of one strip of a console goes: its target, shown by name, and the colour the
 * target is shown in. Consoles that route their strips hand them out by strip index (see
 * {@code ConsoleBase#getRoute(int)}).
 */
public interface Route {

	/** The target the strip's signal goes to. */
	Target getTarget();

	/** The colour (channel option index) of the target. */
	Property<Integer> getColor();

	/** The target of a route. */
	interface Target {
		/** The name the target is shown by. */
		String getText();
	}
}

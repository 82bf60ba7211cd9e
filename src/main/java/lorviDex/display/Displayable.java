package lorviDex.display;

import lorviDex.observe.Property;

/**
 * Something shown with a name and a color, e.g. a channel in a strip or a list.
 */
public interface Displayable {

	/** The name shown for it. */
	Property<String> getNameValue();

	/** The color it is shown in. */
	Property<Integer> getColorValue();

	/** Whether it is shown with a label of its own. */
	boolean hasLabel();
}

package lorviDex.strip;

import lorviDex.strip3.ControlBinding;
import lorviDex.strip3.StripLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes the elements of a channel strip along the strip, from their layout items.
 */
public final class StripMeasure {
	private final StripLayout layout;
	/** Size of each element, in strip order. */
	public float[] sizes = new float[0];
	/** The length the sizes were computed for. */
	public float extent;
	/** Space between two neighbouring elements. */
	public float gap;

	/**
	 * @param vertical whether only visible elements take space
	 */
	public StripMeasure(boolean vertical) {
		this.layout = new StripLayout(vertical);
	}

	public void measure(List<? extends StripElement<?>> elements, float available) {
		List<ControlBinding<?>> bindings = new ArrayList<>(elements.size());
		for (StripElement<?> element : elements) {
			bindings.add(element.binding);
		}
		layout.layout(bindings, available);
		sizes = layout.widths;
		extent = layout.totalWidth;
		gap = layout.gap;
	}
}

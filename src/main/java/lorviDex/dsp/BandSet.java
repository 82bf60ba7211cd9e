package lorviDex.dsp;

import lorviDex.observe.Property;

import java.util.List;

/**
 * A set of equaliser bands as a feedback tracker sees them: the position of each band on the
 * frequency axis and the gain knob of each band, in the same order.
 */
public interface BandSet {

	/** Positions of the bands, ascending, in the units of the tracker's bin positions; at least two. */
	float[] getPositions();

	/** The gain knob of each band (float properties), index-aligned with {@link #getPositions()}. */
	List<Property<?>> getKnobs();
}

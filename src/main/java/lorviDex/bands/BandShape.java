package lorviDex.bands;

import lorviDex.filters.FilterResponse;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

/**
 * One band of a band graph: its parameters, the response curve it draws and the positions of
 * its envelope handles.
 */
public interface BandShape {

	/** Switches the band off while true. */
	Property<Boolean> getBypass();

	/**
	 * This and the next two getters are the band's time values, as properties views can follow and
	 * write.
	 */
	Property<Float> getReleaseTime();

	Property<Float> getAttackTime();

	Property<Float> getHold();

	/** Filter type index of the band. */
	Property<Integer> getFilterType();

	/** Unit shown with the band's value. */
	String getUnit();

	/** Text describing the band. */
	String getDescription();

	/** Level of the band's envelope, as a meter reads it. */
	FloatValue getEnvelope();

	/** Brings the band's values up to date; id tells what asked for it. */
	void update(Object id);

	/** Called when the graph holding the band is refreshed. */
	void refresh(BandFrame frame, int bandIndex, Object id);

	/**
	 * Writes the band's response at the filter's frequencies into destination; false when the
	 * band has no curve to draw.
	 */
	boolean render(FilterResponse filter, float[] destination, BandFrame frame, int index, boolean enable);

	/** Place of the decay handle between 0 and 1. */
	float getDecayPosition(Envelope envelope, BandFrame frame, int index);

	/** Place of the attack handle between 0 and 1. */
	float getAttackPosition(Envelope envelope, BandFrame frame, int index);
}

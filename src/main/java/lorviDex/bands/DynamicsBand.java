package lorviDex.bands;

import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

/**
 * One band of a multiband dynamics processor, as band views read it: its input and output meter
 * levels, its parameters and its names.
 */
public interface DynamicsBand {

	/** Meter level going into the band. */
	FloatValue getInputCurve();

	/** Meter level coming out of the band. */
	FloatValue getOutputCurve();

	/** Crossover frequency of the band. */
	Property<Float> getFrequencyParam();

	/**
	 * Each parameter is a property, so band views follow its changes and can write to it.
	 */
	Property<Boolean> getEnabledParam();

	Property<Float> getGainParam();

	Property<Float> getThresholdParam();

	Property<Float> getRatioParam();

	/** Name shown as title, e.g. "Band 1". */
	String getName();

	/** Name shown where space is short, e.g. "B1". */
	String getShortName();

	/** Sets the value of the band itself; a band that only holds parameters ignores it. */
	void setValue(Object value);
}

package lorviDex.dynmodel;

import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

/**
 * One band of a multiband dynamics processor, as the band views read it: its two meter values,
 * its parameters and its names.
 */
public interface DynamicsBand {

	/** First meter value of the band (e.g. its gain reduction). */
	FloatValue getValueA();

	/** Second meter value of the band. */
	FloatValue getValueB();

	/** Upper crossover frequency of the band; null for the top band. */
	Property<Float> getFrequency();

	/**
	 * On switch, gain, threshold and ratio of the band, as the band views bind them; only
	 * getFrequency is declared nullable.
	 */
	Property<Boolean> getEnabled();

	Property<Float> getGain();

	Property<Float> getThreshold();

	Property<Float> getRatio();

	/** Name shown as title, e.g. "Band 1". */
	String getLongName();

	/** Name shown where space is short, e.g. "B1". */
	String getShortName();

	/** Writes the band's default values to the console, with transport as origin of the change. */
	void writeValues(Object transport);
}

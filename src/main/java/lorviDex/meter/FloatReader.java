package lorviDex.meter;

/**
 * Reads the next value of a meter frame as a float; each call moves past the value read, so the
 * values come in the order the frame stores them.
 */
public interface FloatReader {

	/**
	 * Each call consumes one value, so call it once per stored value, in frame order.
	 */
	float read();
}

package lorviDex.style;

/**
 * Colours of a level meter's segments, lit and unlit, for the green, yellow and red ranges.
 *
 * @param <C> colour type
 */
public class MeterStyle<C> {
	/**
	 * Each range has an unlit and a lit colour; all six start null.
	 */
	public C greenOff;
	public C greenOn;
	public C yellowOff;
	public C yellowOn;
	public C redOff;
	public C redOn;
}

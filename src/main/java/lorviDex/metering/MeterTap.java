package lorviDex.metering;

/**
 * Where along a channel a level is metered. Only the tap its callers name is given: MAIN, the
 * channel's level after its processing (its output curve).
 */
public enum MeterTap {
	/**
	 * The only tap, so a switch over taps needs no other case.
	 */
	MAIN
}

package lorviDex.pan;

/**
 * The modes a block can hold a separate depth (level) for besides its normal one.
 */
public enum PanMode {
	/** The alternate source of a channel. */
	ALTERNATE
}

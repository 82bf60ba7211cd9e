package lorviDex.connection;

/**
 * How many columns each block of channels takes where a console's channels are laid out in a
 * grid, as a console layout sets them by default.
 */
public final class ChannelConfig {
	/**
	 * Every count starts at 0 until a layout sets it.
	 */
	public int inputColumns;
	public int outputColumns;
	public int mixColumns;
	public int mainColumns;
	public int matrixColumns;
	public int fxColumns;
	public int dcaColumns;
	public int groupColumns;
	public int returnColumns;
	public int ufxColumns;
}

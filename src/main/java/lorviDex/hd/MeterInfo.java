package lorviDex.hd;

/**
 * Address names of a channel's gate: the path prefix and the name of each parameter below it
 * (the gate effect's input, output, reduction, peak and limit values). Callers join prefix and
 * name with "/".
 */
public abstract class MeterInfo {

	/** The sidechain filter of the gate, or null when it has none. */
	public AuxInfo aux;

	/** Path prefix of the gate, without a trailing slash. */
	public abstract String getPrefix();

	/** Name of the on switch. */
	public abstract String getEnabled();

	public abstract String getInput();

	public abstract String getOutput();

	public abstract String getReduction();

	public abstract String getPeak();

	public abstract String getLimit();
}

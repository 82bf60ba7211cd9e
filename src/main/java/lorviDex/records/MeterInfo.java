package lorviDex.records;

import lorviDex.hd.AuxInfo;
import lorviDex.host.HostElement;

/**
 * The gate of an input channel as the factories register it ("Gate, Input Channel NN ..."): a
 * console element wrapping the gate's sidechain filter, with the path prefix and the name of each
 * gate parameter below it (the gate effect's on switch, input, output, reduction, peak and limit
 * values). Callers join prefix and name with "/".
 */
public abstract class MeterInfo extends HostElement {

	/** The sidechain filter of the gate, or null when it has none. */
	public final AuxInfo aux;

	/**
	 * @param aux The gate's sidechain filter as the factory's createGate gives it; may be null.
	 */
	protected MeterInfo(AuxInfo aux) {
		// May be null, so callers must check it before using the sidechain filter.
		this.aux = aux;
	}

	/** Name of the on switch. */
	public abstract String getEnabled();

	/**
	 * Like the other names, these lie below the prefix and are joined to it with "/".
	 */
	public abstract String getInput();

	public abstract String getOutput();

	public abstract String getReduction();

	public abstract String getPeak();

	public abstract String getLimit();
}

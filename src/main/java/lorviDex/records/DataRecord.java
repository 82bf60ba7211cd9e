package lorviDex.records;

import lorviDex.host.HostElement;

/**
 * The parameter ids of one processing block of a channel (e.g. a side-chain filter or an
 * expander): up to three ids, where -1 marks an id the block does not have. The mixer registers
 * the block under its processor's name (see {@link lorviDex.channels2.LocalizedStrings}), which
 * gives it the processor's id, name and channel.
 */
public abstract class DataRecord extends HostElement {

	/** Id of the block's first parameter. */
	public abstract int getFirstId();

	/** Id of the block's second parameter. */
	public abstract int getSecondId();

	/** Id of the block's third parameter, or -1 when the block has none. */
	public abstract int getThirdId();
}

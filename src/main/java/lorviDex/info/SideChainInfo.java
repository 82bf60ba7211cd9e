package lorviDex.info;

import lorviDex.host.ProcessorHost;

/**
 * Side-chain source ids of a console: the id the console uses for a key source taken from an input
 * channel, bus, send, stereo pair, FX return, ring or matrix, each worked out from the index within
 * its bank. Each console variant supplies its own bases.
 */
public abstract class SideChainInfo {

	/** The processor these side-chain sources are read through (e.g. a graphic EQ); null until set. */
	private ProcessorHost source;

	/** Binds these side-chain sources to the processor they are read through. */
	public void setSource(ProcessorHost source) {
		// Replaces any source set before; passing null leaves these side-chain sources unbound
		// again, as before the first call.
		this.source = source;
	}

	/** The processor set by {@link #setSource(ProcessorHost)}, or null. */
	public ProcessorHost getSource() {
		// Callers must allow for null, since nothing sets a source at construction.
		return source;
	}

	/** Id of the key source taken from input channel index. */
	public abstract int channelId(int index);

	/** Id of the key source taken from bus index. */
	public abstract int busId(int index);

	/** Id of the key source taken from send index. */
	public abstract int sendId(int index);

	/** Id of the key source taken from stereo pair index. */
	public abstract int pairId(int index);

	/** Id of the key source taken from FX return index. */
	public abstract int fxId(int index);

	/** Id of the key source taken from ring index. */
	public abstract int ringId(int index);

	/** Id of the key source taken from matrix index. */
	public abstract int matrixId(int index);

	/** The base id of the side-chain sources of this console. */
	public abstract int baseId();
}

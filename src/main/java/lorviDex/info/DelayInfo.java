package lorviDex.info;

import lorviDex.host.HostElement;
import lorviDex.host.ProcessorHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The delay processors of one channel, in the order the processor factory added them (e.g.
 * "Delay, Input Channel 01" for an input channel). A console whose delays are one object with an
 * address range per channel returns that range instead, bound to the delay object (see
 * {@link lorviDex.address.OffsetAddressMap}).
 */
public class DelayInfo extends HostElement {

	/**
	 * Kept in the order added. Duplicates are not checked, so adding a processor twice lists it
	 * twice.
	 */
	private final List<ProcessorHost> processors = new ArrayList<ProcessorHost>();

	/** Adds a delay processor of the channel. */
	public void addProcessor(ProcessorHost processor) {
		processors.add(processor);
	}

	/** The delay processors added so far, in order; the list cannot be changed. */
	public List<ProcessorHost> getProcessors() {
		// A read-only view, not a copy: later addProcessor calls show up in lists already handed
		// out.
		return Collections.unmodifiableList(processors);
	}
}

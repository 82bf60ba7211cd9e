package lorviDex.processing;

import lorviDex.host.HostElement;
import lorviDex.host.ProcessorHost;
import lorviDex.records.ProcessorConfig;

/**
 * A channel's compressor as the mixer factory gives it: the compressor processor, bound, with the
 * processor config built for it.
 */
public class ProcessorBinding extends HostElement {
	/** The config of the compressor, as the factory's createDynamics gives it; may be null. */
	public final ProcessorConfig config;

	public ProcessorBinding(ProcessorHost processor, ProcessorConfig config) {
		// The config is assigned before bind, so it is already set while binding runs.
		this.config = config;
		bind(processor);
	}
}

package lorviDex.processing;

import lorviDex.host.ProcessorHost;
import lorviDex.records.ProcessorConfig;

/**
 * A channel's compressor as the NEQ mixer factory binds it. Nothing in the tree tells it apart
 * from the plain binding, so it takes that one's form.
 */
public class NeqProcessorBinding extends ProcessorBinding {
	public NeqProcessorBinding(ProcessorHost processor, ProcessorConfig config) {
		super(processor, config);
	}
}

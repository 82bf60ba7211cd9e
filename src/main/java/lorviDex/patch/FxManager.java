package lorviDex.patch;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * The console object that manages one FX unit ("FX Manager 01" and on); its id, name and
 * addressing come from the processor it is bound to.
 */
public final class FxManager extends NamedComponent implements lorviDex.channels.ChannelSink {
	/**
	 * The processor given here is the only thing this component is built from.
	 */
	public FxManager(ProcessorHost processor) {
		super(processor);
	}
}

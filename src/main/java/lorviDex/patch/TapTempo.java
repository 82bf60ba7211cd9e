package lorviDex.patch;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * The console object of the tap tempo shared by all FX units ("FX Global Tap Tempo"); its id,
 * name and addressing come from the processor it is bound to.
 */
public final class TapTempo extends NamedComponent {
	/**
	 * The processor given here is the only thing this component is built from.
	 */
	public TapTempo(ProcessorHost processor) {
		super(processor);
	}
}

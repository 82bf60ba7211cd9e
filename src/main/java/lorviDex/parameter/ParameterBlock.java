package lorviDex.parameter;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * A block of parameters of a console object, addressed through the object (its id, name and
 * channel): e.g. the meter levels a meter protocol requests.
 */
public class ParameterBlock extends NamedComponent {

	public ParameterBlock(ProcessorHost host) {
		// The block adds no state or behaviour to the host-bound component.
		super(host);
	}
}

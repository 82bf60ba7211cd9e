package lorviDex.records;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * The parametric EQ of a route (input, aux, group, main or matrix channel), addressed through the
 * EQ processor it wraps: its id, channel, name and path are those of that processor.
 */
public class MeterRecord extends NamedComponent {

	/**
	 * @param eq The route's parametric EQ processor.
	 */
	public MeterRecord(ProcessorHost eq) {
		// The EQ processor goes straight to NamedComponent, whose id, channel, name and path are
		// reported.
		super(eq);
	}
}

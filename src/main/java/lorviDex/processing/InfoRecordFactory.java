package lorviDex.processing;

import lorviDex.host.HostElement;
import lorviDex.host.ProcessorHost;
import lorviDex.records.InfoRecord;

/**
 * Info record of a route whose processor is given after construction: a mixer factory creates it
 * and binds it to the route's gain processor (its digital attenuator) with
 * {@link #withLabels(ProcessorHost)}.
 */
public class InfoRecordFactory extends HostElement implements InfoRecord {
}

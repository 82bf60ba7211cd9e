package lorviDex.message4;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * Component that adds nothing to {@link NamedComponent}.
 *
 * @see SimpleMessage
 */
public final class BasicMessage extends NamedComponent {

    /** Constructs a message with the given processor host. */
    public BasicMessage(ProcessorHost host) {
        // Holds no state of its own beyond the host.
        super(host);
    }
}

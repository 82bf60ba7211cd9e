package lorviDex.rta;

import lorviDex.host.ProcessorHost;

/**
 * The control manager of the RTA consoles (the RTA factory and the stage box); it is addressed like
 * its parent and has no behaviour of its own.
 */
public class RtaControlManager extends ControlManager {

    public RtaControlManager(ProcessorHost host) {
        // Passes the host straight on; its index is still the processor's id.
        super(host);
    }
}

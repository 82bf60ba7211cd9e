package lorviDex.rta;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * The console's "RTA Control Manager" object, through which the analyser's band levels are
 * requested; the factories that support the analyser create it, the metering clients add it to
 * their meter sources. Its id, channel, name and path are those of that processor.
 */
public class ControlManager extends NamedComponent {

    /**
     * @param host The processor registered under "RTA Control Manager".
     */
    public ControlManager(ProcessorHost host) {
        // The id, channel, name and path all come from the host.
        super(host);
    }

    /** The index the analyser's band levels are requested at: the processor's id. */
    public int getIndex() {
        // A change to the processor's id moves where the band levels are requested.
        return getId();
    }
}

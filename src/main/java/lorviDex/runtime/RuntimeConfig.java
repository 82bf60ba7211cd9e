package lorviDex.runtime;

import lorviDex.devson.DevsonObject;
import lorviDex.net2.TcpIo;
import lorviDex.sendqueue.SendQueue;

/**
 * Settings of a target that also carry the connection a console's meter router reads from: the
 * TCP transport ({@link #sampleRate}) and the send queue ({@link #options}), as
 * {@code consoles.RoutingBase.createRuntime} hands them to its router. Every target's settings
 * store is one (target.Target2); the Wing link hands its transport and queue in when its dispatcher
 * is attached (wingdiscovery.WingParameters.setHandler), so both are null until a console connects.
 */
public class RuntimeConfig extends DevsonObject {
    /** The TCP transport of the connection. */
    public TcpIo sampleRate;
    /** The send queue of the connection. */
    public SendQueue options;
}

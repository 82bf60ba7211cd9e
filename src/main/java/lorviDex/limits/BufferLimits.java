package lorviDex.limits;

import lorviDex.host.ProcessorHost;
import lorviDex.message4.SimpleMessage;

/**
 * The scene manager of a stage box, as its scene list addresses it: a message node whose names,
 * request, reply and current scene ids are those of {@link SimpleMessage}.
 */
public class BufferLimits extends SimpleMessage {

    /**
     * The host is handed to SimpleMessage unchanged. This class adds nothing of its own.
     */
    public BufferLimits(ProcessorHost host) {
        super(host);
    }
}

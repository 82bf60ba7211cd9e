package lorviDex.message4;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * Minimal message class that provides only the request ID, reply length, and
 * total length.
 *
 * @see BasicMessage
 */
public class SimpleMessage extends NamedComponent {

    /** Constructs a minimal message with the given processor host. */
    public SimpleMessage(ProcessorHost host) {
        super(host);
    }

    // --- Message identifiers ---

    /** Returns {@code 0x1000}. */
    public int requestId() {
        // Same id as SysexMessageSender.messageId.
        return 4096;
    }

    // --- Buffer sizes ---

    public int responseLength() {
        return 260;
    }

    /** Id of the scene names that a recall sends back (the reply block id). */
    public final int getRecallId() {
        return responseLength();
    }

    /** Id of the scene name request (the request id). */
    public final int getNameRequestId() {
        return requestId();
    }

    /** Id of the current scene (the total block id). */
    public final int getCurrentSceneId() {
        return totalLength();
    }

    public int totalLength() {
        // The total is 4108, which equals 4096 plus 12 bytes. The reply length of 260 is a
        // separate figure.
        return 4108;
    }
}

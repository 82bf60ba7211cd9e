package lorviDex.protocol;

/**
 * A control message of a console's stream (hello, session id, heartbeat), handed to a meter
 * runtime as an event: the message it carries.
 */
public final class PacketEvent {
    /** The message the event carries. */
    public final Message message;

    public PacketEvent(Message message) {
        // The event only holds the reference to the message it is given.
        this.message = message;
    }
}

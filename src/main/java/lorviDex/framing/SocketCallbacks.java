package lorviDex.framing;

/**
 * What a FrameParser reports about the stream it reads.
 */
public interface SocketCallbacks {

    /** The peer's greeting has begun: its signature and major version have arrived. */
    void reset();

    /** The peer's whole greeting has arrived; the handshake command may be sent now. */
    void open();

    /** A data frame. */
    void onMessage(Packet msg);

    /** A heartbeat frame. */
    void onHeartbeat();
}

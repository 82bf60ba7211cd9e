package lorviDex.command;

/**
 * The command with command byte 1: the parameter signal ({@link lorviDex.message.SignalMessage},
 * whose command byte is 1), as the codec factory makes it for what the console sends, so that the
 * session hands it on as a signal.
 */
public final class Type1Command extends lorviDex.message.SignalMessage {

    public Type1Command() {
        // Fixed at command byte 1; the rest comes from SignalMessage.
        super((byte) 1);
    }
}

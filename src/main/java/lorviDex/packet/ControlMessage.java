package lorviDex.packet;

/**
 * A control record from the console, handed whole to the device host's command hook; it keeps its
 * raw body as every data record does.
 */
public final class ControlMessage extends MessageBase {

    /**
     * No fields of its own; the hook reads the raw body kept by the base.
     */
    public ControlMessage(byte type, int id) {
        super(type, id);
    }
}

package lorviDex.command;

/**
 * The command that a codec factory makes for its configurable type byte (11 by default). Its body
 * layout is not known here, so it is kept as the generic command keeps it: a received body stays
 * raw in {@link #data}, and nothing is written when it is sent.
 */
public final class Type11Command extends BufferedCommand {

    public Type11Command(byte cmdId) {
        // The factory passes its configured byte, so one class serves any setting.
        super(cmdId);
    }

    @Override
    public int bufferSize() {
        // Zero capacity, so bodyLength is 0 and no body goes out.
        return 0;
    }
}

package lorviDex.command;

/**
 * The command with command byte 18. Its body layout is not known here, so it is kept as the
 * generic command keeps it: a received body stays raw in {@link #data}, and nothing is written
 * when it is sent.
 */
public final class Type18Command extends BufferedCommand {

    public Type18Command() {
        super((byte) 18);
    }

    @Override
    public int bufferSize() {
        // Zero capacity, so bodyLength is 0 and no body goes out.
        return 0;
    }
}

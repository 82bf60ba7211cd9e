package lorviDex.command;

/**
 * The command with command byte 21. Its body layout is not known here, so it is kept as the
 * generic command keeps it: a received body stays raw in {@link #data}, and nothing is written
 * when it is sent.
 */
public final class Type21Command extends BufferedCommand {

    public Type21Command() {
        super((byte) 21);
    }

    @Override
    public int bufferSize() {
        // Zero capacity, so bodyLength is 0 and no body goes out.
        return 0;
    }
}

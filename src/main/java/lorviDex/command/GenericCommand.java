package lorviDex.command;

/**
 * The command for a command byte that no codec factory knows. It has no body layout of its own:
 * a received message only keeps its raw body in {@link #data}, and nothing is written when it is
 * sent.
 */
public final class GenericCommand extends BufferedCommand {

    public GenericCommand(byte cmdId) {
        super(cmdId);
    }

    @Override
    public int bufferSize() {
        // Zero capacity, so bodyLength is 0 and the sent body is empty.
        return 0;
    }
}

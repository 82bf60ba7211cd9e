package lorviDex.encoder;

import lorviDex.message.DataMessage;
import lorviDex.model2.FloatValue;
import lorviDex.packet.PacketBuffer;
import lorviDex.preamp.PreampDevice;
import lorviDex.refresh.RuntimeController;

/**
 * Runtime of a {@link PreampDevice} connection: every data message the client hands to
 * {@link #writeData(DataMessage)} is loaded into {@link #reader} and passed to
 * {@link #onMessage(DataMessage)}, where subclasses decode it field by field.
 */
public abstract class PreampReader extends DeviceWriter implements RuntimeController {

    /** The console whose values are updated. */
    protected final PreampDevice console;
    /** The body of the message being decoded; reads are little-endian and advance it. */
    protected final PacketBuffer reader = new PacketBuffer(0);
    /** Free for subclasses, e.g. to decode only every n-th message of a kind. */
    protected int counter;

    public PreampReader(PreampDevice console) {
        super(console);
        this.console = console;
    }

    @Override
    public void writeData(DataMessage data) {
        // The base writer gets the message before it is decoded.
        super.writeData(data);
        onMessage(data);
    }

    /**
     * Loads the body of the message into the reader, positioned at its first byte; subclasses
     * call this first and then read the fields.
     */
    public void onMessage(DataMessage message) {
        // Subclasses must call this before reading, or the reader still holds the previous
        // message's body.
        reader.setBuffer(message.data);
    }

    /**
     * Stores a value read from the message; a target the console does not have (null) is skipped
     * so the caller's reads stay aligned.
     */
    protected static void applyValue(FloatValue target, int value) {
        if (target == null) {
            return;
        }
        writeSetting(target, value);
    }
}

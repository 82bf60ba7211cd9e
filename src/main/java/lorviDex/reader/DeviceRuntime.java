package lorviDex.reader;

import lorviDex.codec2.FrameListener;
import lorviDex.console6.EffectsModule;
import lorviDex.encoder.DeviceWriter;
import lorviDex.message.DataMessage;
import lorviDex.packet.PacketBuffer;
import lorviDex.protocol.Message;
import lorviDex.protocol.Packet;
import lorviDex.refresh.RuntimeController;

/**
 * The runtime a CQ console builds for its connection (EffectsModule.createRuntime). It is the
 * device writer of the processor-console client (encoder.DeviceController, which hands it each data
 * message of the session): each data block, like each packet, goes to the snapshot reader, which
 * reads only a block that opens with its marker; the control messages of a stream go to the event
 * router, which hands them to the console's strip filters and recorders.
 */
public final class DeviceRuntime extends DeviceWriter implements FrameListener, RuntimeController {
    private final EffectsModule console;
    private final EventRouter events;

    public DeviceRuntime(EffectsModule console) {
        super(console);
        this.console = console;
        // One router per runtime, bound to this console.
        this.events = new EventRouter(console);
    }

    @Override
    public void writeData(DataMessage data) {
        // The writer's own handling runs first; then the block goes to the snapshot reader.
        super.writeData(data);
        // A new reader for each block, so no read state carries over between blocks.
        new CodeReader(new PacketBuffer(data.data), console).readBody();
    }

    @Override
    public void onPacket(Packet packet) {
        // Packets take the same path as data blocks.
        new CodeReader(new PacketBuffer(packet.payload), console).readBody();
    }

    @Override
    public void onMessage(Message message) {
        // Control messages go only to the router, never to the snapshot reader.
        events.dispatch(message);
    }
}

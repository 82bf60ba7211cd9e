package lorviDex.device3;

import lorviDex.buffer.ByteBuffer2.BigEndian;
import lorviDex.timing2.TimedSender;
import lorviDex.net2.Listener;
import lorviDex.net2.Channel;
import lorviDex.net2.IoChannel;
import lorviDex.net2.IoFactory;
import lorviDex.net2.RateLimiter;
import lorviDex.net2.TcpIo;
import lorviDex.protocol.FirmwareInfo;
import lorviDex.protocol.Header;
import lorviDex.protocol.ModelInfo;
import lorviDex.protocol.Packet;
import lorviDex.bytes.ByteReader;
import lorviDex.protocol.PacketFramer;

import java.net.InetAddress;

/**
 * Connection to a mixer, with heartbeat and acknowledgement of requests.
 */
public final class DeviceConnection
        extends Channel<DeviceConnection>
        implements PacketFramer.Callback
{

    /**
     * The socket to chat over
     */
    final TcpIo socket;

    /**
     * Sends heartbeat packets over the socket
     */
    final TimedSender heartbeat;

    /**
     * Tool to divide the message buffer into communication packets
     */
    private final PacketFramer framer = new PacketFramer(this);

    /**
     * Packet handler
     */
    PacketListener listener;

    /**
     * Info packet
     */
    FirmwareInfo deviceInfo;

    /**
     * Mixer model packet
     */
    ModelInfo moduleInfo;


    /**
     * Construct the socket and heartbeat
     */
    public DeviceConnection()
    {
        this.socket = IoFactory.create(50001, new RateLimiter(800));
        // The anonymous sender sends an empty target-1 command-1 header, with 7000 and 3000 as its
        // timings. Replies without a payload update lastTime.
        this.heartbeat = new TimedSender(this.socket, this, 7000, 3000) {
            @Override
            public final byte[] buildBuffer()
            {
                Header packet = new Header();
                packet.length = 0;
                packet.target = 1;
                packet.command = 1;
                return packet.encode().array();
            }
        };

        this.socket.setOwner(this);
        this.state.ios = new IoChannel[] {this.socket};
    }


    /**
     * Stops the heartbeat and releases the connection state.
     */
    @Override
    public final void disconnect()
    {
        this.heartbeat.finish();
        this.state.finish();
    }

    /**
     * Closing the channel (as its owner's client does on shutdown, or on a lost connection)
     * disconnects.
     */
    @Override
    public final void run()
    {
        disconnect();
    }

    /**
     * Called when packets are received.
     *
     * @param buf     the bytes received
     * @param len     amount to read
     * @param node    from device
     * @param service on
     */
    @Override
    public final void onDatagram(byte[] buf, int len, InetAddress node, int service)
    {
        PacketFramer framer = this.framer;
        for (int pos = 0; pos < len; pos++) {
            if (framer.stage == 0) {
                // Wait for the start byte
                if (buf[pos] == -85) {
                    framer.stage = 1;
                    // The header has 7 more bytes after the start byte.
                    framer.remaining = 7;
                    framer.buffer.setPosition(0);
                    framer.buffer.setSize(0);
                }
            } else {
                int count = Math.min(len - pos, framer.remaining);
                framer.buffer.writeBytes(buf, pos, count);
                framer.remaining -= count;
                // This goes one short because the for loop adds one more to pos.
                pos += count - 1;
                if (framer.remaining == 0) {
                    if (framer.stage == 1) {
                        // Header complete
                        Header header = framer.header;
                        ByteReader data = framer.buffer;
                        int start = data.position();
                        header.target = data.readByte();
                        int words;
                        if ((words = BigEndian.readUnsignedShort(data)) > 0) {
                            // A nonzero word count means a payload of words*4 plus 4 trailing
                            // bytes, on top of the 8-byte header. For example, 2 words gives 20.
                            header.length = (words << 2) + 12;
                        } else {
                            header.length = 8;
                        }
                        header.flags = data.readByte();
                        header.command = data.readByte();
                        BigEndian.readUnsignedShort(data);
                        Header.verifyChecksum(data, start, data.position() - 2);
                        // This is the byte count after the header: 0 for an empty frame, otherwise
                        // words*4+4.
                        framer.remaining = framer.header.length - 8;
                        if (framer.remaining == 0) {
                            framer.stage = 0;
                            framer.callback.onEmptyPacket();
                        } else {
                            framer.buffer.setPosition(0);
                            framer.buffer.setSize(0);
                            int missing;
                            if ((missing = framer.remaining - framer.buffer.array().length) > 0) {
                                framer.buffer.grow(missing);
                            }
                            framer.stage = 2;
                        }
                    } else if (framer.stage == 2) {
                        // Payload complete
                        Packet packet = new Packet();
                        packet.header = framer.header;
                        // The last 4 bytes of the payload are dropped before the packet is handed
                        // on.
                        packet.payload = framer.buffer.readBytes(framer.buffer.size() - 4);
                        framer.callback.onPacket(packet);
                        framer.stage = 0;
                    }
                }
            }
        }
    }


    /**
     * Records the time a packet without payload was received.
     */
    @Override
    public final void onEmptyPacket()
    {
        this.heartbeat.lastTime = System.nanoTime();
    }

    /**
     * Handles events for a packet.
     *
     * @param packet full packet
     */
    @Override
    public final void onPacket(Packet packet)
    {
        // The info and model replies are kept here and not passed to the listener. Connect waits
        // on both.
        if (packet.header.command == 0x04 && packet.header.isResponse()) {
            this.deviceInfo = new FirmwareInfo(packet);
            startIfReady();
            return;
        }
        if (packet.header.command == 0x03 && packet.header.isResponse()) {
            this.moduleInfo = new ModelInfo(packet);
            startIfReady();
            return;
        }
        if (this.listener != null) {
            this.listener.onPacket(packet);
        }
        if (!packet.header.isRequest()) {
            return;
        }
        if (packet.header.command == 0x13) {
            int code = packet.code();
            // For these two codes the reply is command 7 carrying the value 10, sent in place of
            // the plain ack.
            if (code == 0x00010300 || code == 0x00010400) {
                DeviceConnection self = this;
                Packet response = new Packet();
                response.header = new Header();
                response.header.command = 0x07;
                response.payload = new byte[4];
                BigEndian.writeInt(response.payload, 0, 0xa);
                self.send(response.encode().array());

                return;
            }
        }
        Header header = new Header();
        header.command = packet.header.command;
        header.target = packet.header.target;
        header.flags = 1;
        // Acknowledge requests that do not have flag 8 set
        if ((packet.header.isRequest() && ((packet.header.flags & 8) == 0))) {
            if ((packet.header.command == 0x06 && packet.payloadSize() > 0)) {
                // A command-6 request with a payload gets a reply only when its status is 2. It
                // never gets the bare ack.
                if (packet.status() == 2) {
                    Packet response = new Packet();
                    response.header = header;
                    response.payload = new byte[4];
                    BigEndian.writeInt(response.payload, 0, 2);
                    send(response.encode().array());
                }

                return;
            }
        }
        else {
            return;
        }
        // This bare header with flag 1 is the acknowledgement.
        send(header.encode().array());
    }

    /**
     * Completes the connection once both the information and model packets have been received.
     */
    private void startIfReady()
    {
        if (this.deviceInfo == null || this.moduleInfo == null) {
            return;
        }
        this.state.setStatus(100);
    }

    public interface PacketListener extends Listener<DeviceConnection>
    {
        void onPacket(Packet packetView);
    }

    /**
     * Sends a packet to the device.
     *
     * @param buf buf will send data
     */
    public final void send(byte[] buf)
    {
        this.socket.send(buf);
    }

}

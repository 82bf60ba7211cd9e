/*
 * Holds the identity of a box as filled in from its replies. getPackets builds one request of type
 * 0x100, and handleReply turns the payload of that request's reply into name. onPacket decodes a
 * read reply of type 0x1003 into the byte fields. sendIdentification asks the router for that read
 * reply, and also for a secondary command when one is positive, returning 1 or 2.
 */
package lorviDex.channels2;

import lorviDex.util.ByteStrings;
import lorviDex.protocol.Packet;
import lorviDex.transport4.MissingRequestException;
import lorviDex.transport4.RequestRouter;
import lorviDex.components.ProcessorBase;

import java.util.ArrayList;
import java.util.List;

public class BoxIdentification extends ProcessorBase {
    public byte modelCode;
    public byte versionMajor;
    public byte versionMinor;
    public byte revision;
    public byte unitType;
    public byte flags;
    public byte status;
    public byte region;
    public byte checksum;
    public byte extra;
    public byte reserved;

    public byte[] serial;
    public String name;

    public BoxIdentification() {
        super();

        // extra starts at 1 and keeps that value until a read reply of at least 10 bytes
        // overwrites it from payload[9].
        extra = 1;
    }

    @Override
    public final String getDisplayName() {
        return "DR Box Identification";
    }

    @Override
    public final int getId() {
        return 0x64;
    }

    public List<Packet> getPackets() {
        List<Packet> packets = new ArrayList<>();
        Packet packet = new Packet();
        packet.type = getRequestCommand();
        packets.add(packet);
        return packets;
    }

    public int getRequestCommand() {
        return 0x100;
    }

    public int getReadCommand() {
        return 0x1003;
    }

    public int getSecondaryCommand() {
        return -1;
    }

    public void handleReply(Packet request, Packet reply) {
        // Replies to any other request type leave name unchanged.
        if (request.type == getRequestCommand()) {
            name = ByteStrings.fromBytes(reply.payload);
            return;
        }
    }

    @Override
    public boolean onPacket(Packet packet) {
        if (packet.type == getReadCommand()) {
            // A shorter payload is still reported as handled, but every field keeps its earlier
            // value; a 5-byte reply, for example, changes nothing.
            if (packet.payload.length < 10)
                return true;

            modelCode = packet.payload[0];
            versionMajor = packet.payload[1];
            versionMinor = packet.payload[2];
            revision = packet.payload[3];
            unitType = packet.payload[4];

            flags = packet.payload[5];
            status = packet.payload[6];
            region = packet.payload[7];
            checksum = packet.payload[8];
            extra = packet.payload[9];
            return true;
        }
        return false;
    }

    public final int sendIdentification(RequestRouter router) {
        try {
            router.sendRequestFlags(this, getReadCommand(), false, true);
            int secondaryCommand;
            // Here getSecondaryCommand gives -1, so only the read request goes out and the method
            // returns 1; a positive secondary command sends a second request and gives 2.
            if ((secondaryCommand = getSecondaryCommand()) <= 0) {
                return 1;
            }

            router.sendRequestFlags(this, secondaryCommand, false, true);
            return 2;
        } catch (MissingRequestException me) {
            me.printStackTrace();
            // A MissingRequestException from either send also gives 1, the same result as a single
            // successful send.
            return 1;
        }
    }
}

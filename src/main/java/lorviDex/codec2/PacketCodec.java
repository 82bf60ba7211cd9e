/*
 * Two header formats for packets, each chosen by its start marker byte: a small one with 16-bit
 * id, channel, type and length fields, and a large one with 32-bit fields. StreamParser picks the
 * codec from the marker it reads and hands it to the packet. Transport encodes outgoing packets
 * with whichever codec the parser holds, so sent frames match the format last received. Each frame
 * is a start marker, the header fields, the payload and an end marker.
 */
package lorviDex.codec2;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.bytes.ByteReader;
import lorviDex.protocol.Packet;

public interface PacketCodec {
    void writeInt(int value, ByteReader buf);

    int readLength(Packet packet);

    int prefixSize();

    void read(Packet packet, ByteReader buf);

    ByteReader write(Packet packet);

    int headerSize();

    final class SmallCodec implements PacketCodec {
        @Override
        public final void writeInt(int v, ByteReader buf) {
            buf.writeShort(v);
        }

        @Override
        public final int readLength(Packet packet) {
            // Reads an unsigned 16-bit big-endian value from the first prefixSize() bytes of the
            // payload; the large codec reads a 32-bit one instead.
            return ByteBuffer2.BigEndian.readUnsignedShort(packet.payload, 0);
        }

        @Override
        public final int prefixSize() {
            return 2;
        }

        @Override
        public final void read(Packet packet, ByteReader buf) {
            // StreamParser has already consumed the start marker; these five shorts are the 10
            // bytes it waits for before calling this.
            packet.flags = buf.readShort();
            packet.id = buf.readShort();
            packet.channel = buf.readShort();
            packet.type = buf.readShort();
            packet.length = buf.readShort();
        }

        @Override
        public final ByteReader write(Packet packet) {
            // A null payload is replaced by an empty array, so the length field is written as 0
            // and encoding never dereferences null.
            if (packet.payload == null) {
                packet.payload = new byte[0];
            }

            packet.length = packet.payload.length;
            ByteReader buf;
            // frame start marker of this header format
            (buf = new ByteReader(packet.totalSize())).writeByte((byte) -16);
            buf.writeShort(packet.flags);
            buf.writeShort(packet.id);
            buf.writeShort(packet.channel);
            buf.writeShort(packet.type);
            buf.writeShort(packet.payload.length);
            buf.writeBytes(packet.payload);
            // frame end marker
            buf.writeByte((byte) -9);
            return buf;
        }

        @Override
        public final int headerSize() {
            // 1 start marker + five 2-byte fields + 1 end marker = 12 bytes of framing around the
            // payload.
            return 12;
        }
    }

    final class LargeCodec implements PacketCodec {
        @Override
        public final void writeInt(int v, ByteReader buf) {
            buf.writeInt(v);
        }

        @Override
        public final int readLength(Packet packet) {
            return ByteBuffer2.BigEndian.readInt(packet.payload, 0);
        }

        @Override
        public final int prefixSize() {
            return 4;
        }

        @Override
        public final void read(Packet packet, ByteReader buf) {
            packet.flags = buf.readShort();
            // Only flags stays 16-bit: 2 + 4×4 = 18 bytes, matching what StreamParser waits for
            // after the large marker.
            packet.id = buf.readInt();
            packet.channel = buf.readInt();
            packet.type = buf.readInt();
            packet.length = buf.readInt();
        }

        @Override
        public final ByteReader write(Packet packet) {
            if (packet.payload == null) {
                packet.payload = new byte[0];
            }

            packet.length = packet.payload.length;
            ByteReader buf;
            // frame start marker of this header format
            (buf = new ByteReader(packet.totalSize())).writeByte((byte) -15);
            buf.writeShort(packet.flags);
            buf.writeInt(packet.id);
            buf.writeInt(packet.channel);
            buf.writeInt(packet.type);
            buf.writeInt(packet.payload.length);
            buf.writeBytes(packet.payload);
            // frame end marker
            buf.writeByte((byte) -8);
            return buf;
        }

        @Override
        public final int headerSize() {
            // 1 + 2 + 16 + 1 = 20 bytes of framing.
            return 20;
        }
    }
}

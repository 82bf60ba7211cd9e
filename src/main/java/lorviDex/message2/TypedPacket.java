package lorviDex.message2;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.buffer.ByteBuffer2;

import java.nio.charset.StandardCharsets;

public class TypedPacket extends BasePacket {

    // reads the 32-bit payload length
    @Override final void readFrom(ArrayByteBuffer packetData) {
        // Big-endian, stored in payloadLength.
        payloadLength = ByteBuffer2.bigEndian.readUInt32(packetData);
    }

    // four-byte type, 32-bit size, then the properties
    @Override public final ArrayByteBuffer encode() {
        // The 8 extra bytes hold the type and the size. Example: an empty list has size 5 + 4 = 9,
        // so the buffer is 17 bytes.
        int size = properties.size();
        int pad = 4;
        {
            ArrayByteBuffer result = new ArrayByteBuffer(size + 8);

            result.writeBytes(type.getBytes(StandardCharsets.US_ASCII));

            // A type shorter than four characters is zero padded; "AB" gets 2 zero bytes.
            if ((pad -= type.length()) > 0) {
                result.writeZeros(pad);
            }

            // The size written excludes the 8-byte type and size prefix.
            ByteBuffer2.bigEndian.writeInt32(result, size);

            properties.write(result);

            return result;
        }
    }

}

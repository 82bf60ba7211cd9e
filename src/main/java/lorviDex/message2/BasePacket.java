package lorviDex.message2;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.buffer.ByteBuffer2;

/**
 * A packet is a type, a payload length and a property list.
 */
public abstract class BasePacket {

    public String type;

    /* payload length read from the header */
    public int payloadLength;

    public Value.ValueList properties;

    abstract void readFrom(ArrayByteBuffer buffer);

    // the properties arrive wrapped in a bytes value
    public void parse(ArrayByteBuffer in) {

        // properties is set only when the first value is a BytesValue; otherwise it is left
        // unchanged.
        Value properties = ValueReader.readValue(in);

        if (properties instanceof Value.BytesValue) {
            byte[] buffer = ((Value.BytesValue)properties).bytes;
            ArrayByteBuffer ll = new ArrayByteBuffer(buffer);

            this.properties = new Value.ValueList();

            Value.ValueList result = this.properties;
            {
                // Big-endian 16-bit flags, a kind byte and a count byte: the same 4 bytes
                // computeSize counts on write.
                result.flags = ByteBuffer2.bigEndian.readUInt16(ll);
                result.kind = ll.readByte();
                result.count = ll.readByte();

                for (byte i = 0; i < result.count; i++) {
                    // Unknown tags make readValue return null, so items can hold nulls.
                    result.items.add(ValueReader.readValue(ll));
                }

            }
        }

    }

    public abstract ArrayByteBuffer encode();

    @Override
    public String toString() {
        return this.type + " - Properties: " + this.properties.toString();
    }

}

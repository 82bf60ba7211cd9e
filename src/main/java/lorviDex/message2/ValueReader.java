/*
 * Decodes one Value from the buffer's current position by reading its tag byte and dispatching on
 * the two nibbles, returning the matching Value subclass with the tag kept. Array types read their
 * length and elements through readLength, which checks the length first. Tags not handled here
 * return null, having consumed only the tag byte.
 */
package lorviDex.message2;

import lorviDex.buffer.ArrayByteBuffer;

public final class ValueReader {

    // the tag's high nibble selects the value type, the low nibble its coding
    public static Value readValue(ArrayByteBuffer in) {

        byte head = in.readByte();
        int th = (head >> 4) & 0x0F, coding = head & 0x0F;

        if (th == 0x0) {

            Value.ShortBytesValue val = new Value.ShortBytesValue();
            val.tag = head;
            // A zero low nibble takes the next byte as an unsigned length, 0 to 255, when
            // remaining is below the array length; otherwise the low nibble is the length, so tag
            // 0x05 reads 5 bytes.
            val.bytes = in.readBytes((val.tag & 0x0F) == 0 && in.remaining() < in.array().length ? in.readByte() & 0xFF : val.tag & 0x0F);

            return val;
        }

        if (th == 1) {

            // Coding 0 is a single byte, 1 a byte array, 2 a UInt16 array and 4 a UInt32 array;
            // other codings fall through to null.
            if (coding == 0) {
                Value.ByteValue val = new Value.ByteValue();
                val.tag = head;
                val.value = in.readByte();
                return val;
            } else if (coding == 0x01) {
                Value.BytesValue val = new Value.BytesValue();
                val.tag = head;
                val.readLength(in);
                return val;
            } else if (coding == 0x02) {
                Value.UInt16ArrayValue val = new Value.UInt16ArrayValue();
                val.tag = head;
                val.readLength(in);
                return val;
            } else if (coding == 0x04) {
                Value.UInt32ArrayValue val = new Value.UInt32ArrayValue();
                val.tag = head;
                val.readLength(in);
                return val;
            }

        }

        if (th == 2) {

            // Coding 2 gives SignedInt32ArrayValue and coding 4 gives Int32ArrayValue.
            if (coding == 0x02) {

                Value.SignedInt32ArrayValue val = new Value.SignedInt32ArrayValue();
                val.tag = head;
                val.readLength(in);
                return val;

            } else if (coding == 0x04) {

                Value.Int32ArrayValue val = new Value.Int32ArrayValue();
                val.tag = head;
                val.readLength(in);
                return val;
            }
        }

        // Any coding under high nibble 3 is read as a string.
        if (th == 3) {
            Value.StringValue val = new Value.StringValue();
            val.tag = head;
            val.readLength(in);
            return val;
        }

        return null;
    }
}

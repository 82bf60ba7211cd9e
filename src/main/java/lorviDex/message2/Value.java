/*
 * Models the typed values inside packets and writes them to an ArrayByteBuffer, with size
 * returning exactly the number of bytes write produces. Each value starts with a tag byte. Array
 * values put a type code in the high nibble and the element size in the low nibble, followed by a
 * 32-bit big-endian length and the elements. ValueList frames a whole packet body and wraps it in
 * a BytesValue. Reading goes through each array's readLength, which checks the length against the
 * remaining bytes before the subclass reads its elements.
 */
package lorviDex.message2;

import lorviDex.util.ByteStrings;
import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.buffer.ByteBuffer2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class Value {

    /**
     * Set on writing by ArrayValue and ShortBytesValue from the value itself, and by the reader
     * from the byte it read.
     */
    public byte tag;

    /**
     * The base form is the tag byte alone, matching size 1; subclasses override write and size
     * together.
     */
    public void write(ArrayByteBuffer result) {
        result.writeByte(tag);
    }

    public int size() {
        return 1;
    }

    public abstract Object getValue();

    /**
     * For array values the index picks one element; ValueList, ByteValue and StringValue ignore
     * it.
     */
    public abstract Object getValue(int index);

    public static final class ValueList extends Value {

        /**
         * Only flags, kind and items are written; count is not used by write, which writes
         * items.size() instead.
         */
        public int flags;

        /**
         * the kind of packet. This is 1 for Request packets and 0x10 for
         * Response packets
         */
        public byte kind = 1;

        /**
         * number of items that follow
         */
        public byte count;

        public final List<Value> items = new ArrayList<>();

        @Override
        public final void write(ArrayByteBuffer result) {
            ArrayByteBuffer content;
            int size = this.computeSize();
            {
                content = new ArrayByteBuffer(size);
                ByteBuffer2.bigEndian.writeUInt16(content, this.flags);
                content.writeByte(this.kind);
                content.writeByte((byte) this.items.size());
                for (Value item : this.items) {
                    item.write(content);
                }
            }
            BytesValue wrapped = new BytesValue();
            {
                wrapped.bytes = content.array();
                wrapped.write(result);
            }
        }

        private int computeSize() {
            int size = 4; //flags, kind and item count
            for (Value item : this.items) {
                size += item.size();
            }
            return size;
        }

        @Override
        public final int size() {
            // Adds the BytesValue framing of 1 tag byte and 4 length bytes. With flags 260, a
            // UInt16 array {0} of 7 bytes and the string ab of 8 bytes, the content is 4 + 7 + 8 =
            // 19 and the size 24.
            return new BytesValue(new byte[0]).size() + this.computeSize();
        }

        @Override
        public final Object getValue() {
            return this.items;
        }

        @Override
        public final Object getValue(int index) {
            // Returns the whole list whatever the index.
            return this.items;
        }

        @Override
        public final String toString() {
            List<String> values = new ArrayList<>();
            for (Value item : this.items) {
                values.add(item.toString());
            }
            // Any kind other than 1 is labelled Reply.
            String kindLabel = this.kind == 0x01 ? "Req" : "Reply";
            return kindLabel + ", flags: " + ByteStrings.formatInts(new int[]{this.flags}) +
                    ", props:\n\t" + ByteStrings.join("\n\t", values);
        }

    }

    public static abstract class ArrayValue extends Value {

        /**
         * Element count, set by write from elementCount and by readLength from the wire;
         * StringValue.write reads it right after super.write.
         */
        int length;

        @Override
        public void write(ArrayByteBuffer result) {
            // high nibble is the type code, low nibble the element size
            this.tag = (byte) ((this.typeCode() & 0x0F) << 4);
            // This gives BytesValue 0x11, UInt16ArrayValue 0x12, UInt32ArrayValue 0x14,
            // Int32ArrayValue and SignedInt32ArrayValue 0x24, and StringValue 0x31.
            this.tag |= this.elementSize() & 0x0F;
            super.write(result);

            // length must be set before the subclass writes its elements, because StringValue
            // passes it on.
            this.length = this.elementCount();
            ByteBuffer2.bigEndian.writeInt32(result, this.length);
        }

        /**
         * Rejects a count that reads as negative or whose bytes exceed what remains. The long
         * multiply keeps, for example, 0x40000000 four-byte elements from wrapping to 0 and
         * passing. Subclasses call this first and then read exactly length elements.
         */
        public void readLength(ArrayByteBuffer buffer) {
            int count = ByteBuffer2.bigEndian.readUInt32(buffer);
            if (count < 0 || (long) count * this.elementSize() > buffer.remaining()) {
                throw new IndexOutOfBoundsException("array length " + count + " exceeds remaining data");
            }
            this.length = count;
        }

        protected abstract int typeCode();

        protected abstract int elementSize();

        protected abstract int elementCount();

        @Override
        public final int size() {
            //tag byte, 32-bit length, then the elements
            return super.size() + Integer.SIZE / Byte.SIZE + this.elementSize() * this.elementCount();
        }

    }

    public static abstract class IntArrayValue extends ArrayValue {

        public int[] values;

        public IntArrayValue() {
        }

        public IntArrayValue(int[] values) {
            this.values = values;
        }

        @Override
        protected abstract int typeCode();

        @Override
        protected abstract int elementSize();

        @Override
        protected final int elementCount() {
            return this.values.length;
        }

        @Override
        public String toString() {
            // An empty array prints as empty instead of joining nothing.
            if (this.values.length == 0) {
                return "empty";
            }
            List<Integer> ints = new ArrayList<Integer>();
            for (int value : this.values) {
                ints.add(value);
            }
            return ByteStrings.join(",", ints);
        }

        @Override
        public final Object getValue() {
            return this.values[0];
        }

        @Override
        public final Object getValue(int index) {
            return this.values[index];
        }

    }

    public static final class ByteValue extends Value {

        byte value;

        @Override
        public final void write(ArrayByteBuffer result) {
            // The fixed tag 0x10, high nibble 1 and coding 0, is what the reader maps back to
            // ByteValue.
            result.writeByte((byte)0x10);
            result.writeByte(this.value);
        }

        @Override
        public final int size() {
            // Tag byte plus the value byte.
            return Byte.BYTES * 2;
        }

        @Override
        public final Object getValue() {
            return this.value;
        }

        @Override
        public final Object getValue(int index) {
            return this.value;
        }

    }

    public static final class BytesValue extends ArrayValue {

        public byte[] bytes;

        public BytesValue() {
        }

        public BytesValue(byte[] data) {
            this.bytes = data;
        }

        @Override
        public final void readLength(ArrayByteBuffer buffer) {
            super.readLength(buffer);
            // Reads exactly the validated length, one byte per element.
            this.bytes = buffer.readBytes(this.length);
        }

        @Override
        public final void write(ArrayByteBuffer result) {
            super.write(result);
            result.writeBytes(this.bytes);
        }

        @Override
        protected final int typeCode() {
            return 0x01;
        }

        @Override
        protected final int elementSize() {
            return Byte.BYTES;
        }

        @Override
        protected final int elementCount() {
            return this.bytes.length;
        }

        @Override
        public final String toString() {
            String out = "bytes(" + this.bytes.length + "):";
            // Hex is shown only below 512 bytes; larger arrays show just the count.
            if (this.bytes.length < 512) {
                out += ByteStrings.toHex(this.bytes);
            }
            return out;
        }

        @Override
        public final Object getValue() {
            return this.bytes;
        }

        @Override
        public final Object getValue(int index) {
            return this.bytes[index];
        }

    }

    public static final class Int32ArrayValue extends IntArrayValue {

        public Int32ArrayValue() {
        }

        public Int32ArrayValue(int[] values) {
            super(values);
        }

        @Override
        public final void readLength(ArrayByteBuffer buffer) {
            super.readLength(buffer);
            this.values = new int[this.length];
            for (int i = 0; i < this.length; i++) {
                // Elements are read with readUInt32 into int, while SignedInt32ArrayValue reads
                // them with readInt32.
                this.values[i] = ByteBuffer2.bigEndian.readUInt32(buffer);
            }
        }

        @Override
        public final void write(ArrayByteBuffer result) {
            super.write(result);
            for (int value : this.values) {
                ByteBuffer2.bigEndian.writeInt32(result, value);
            }
        }

        /**
         * Type 2 with element size 4 gives tag 0x24.
         */
        @Override
        protected final int typeCode() {
            return 0x02;
        }

        @Override
        protected final int elementSize() {
            return Integer.SIZE / Byte.SIZE;
        }

        @Override
        public final String toString() {
            return "int32: " + super.toString();
        }

    }

    public static final class SignedInt32ArrayValue extends IntArrayValue {

        @Override
        public final void readLength(ArrayByteBuffer buffer) {
            super.readLength(buffer);
            this.values = new int[this.length];
            for (int i = 0; i < this.length; i++) {
                this.values[i] = ByteBuffer2.bigEndian.readInt32(buffer);
            }
        }

        @Override
        public final void write(ArrayByteBuffer result) {
            super.write(result);
            for (int value : this.values) {
                ByteBuffer2.bigEndian.writeInt32(result, value);
            }
        }

        /**
         * Writes the same tag, 0x24, as Int32ArrayValue.
         */
        @Override
        protected final int typeCode() {
            return 0x02;
        }

        @Override
        protected final int elementSize() {
            return Integer.SIZE / Byte.SIZE;
        }

        @Override
        public final String toString() {
            return "int32: " + super.toString();
        }

    }

    public static final class UInt32ArrayValue extends IntArrayValue {

        public UInt32ArrayValue() {
        }

        public UInt32ArrayValue(int[] values) {
            super(values);
        }

        @Override
        public final void readLength(ArrayByteBuffer buffer) {
            super.readLength(buffer);
            this.values = new int[this.length];
            for (int i = 0; i < this.length; i++) {
                this.values[i] = ByteBuffer2.bigEndian.readUInt32(buffer);
            }
        }

        @Override
        public final void write(ArrayByteBuffer result) {
            super.write(result);
            for (int value : this.values) {
                ByteBuffer2.bigEndian.writeInt32(result, value);
            }
        }

        /**
         * Type 1 with element size 4 gives tag 0x14, which the reader maps to UInt32ArrayValue.
         */
        @Override
        protected final int typeCode() {
            return 0x01;
        }

        @Override
        protected final int elementSize() {
            return Integer.SIZE / Byte.SIZE;
        }

        @Override
        public final String toString() {
            return "uint32: " + super.toString();
        }

    }

    public static final class UInt16ArrayValue extends IntArrayValue {

        public UInt16ArrayValue() {
        }

        public UInt16ArrayValue(int[] values) {
            super(values);
        }

        @Override
        public final void readLength(ArrayByteBuffer buffer) {
            super.readLength(buffer);
            this.values = new int[this.length];
            for (int i = 0; i < this.length; i++) {
                this.values[i] = ByteBuffer2.bigEndian.readUInt16(buffer);
            }
        }

        @Override
        public final void write(ArrayByteBuffer result) {
            super.write(result);
            for (int value : this.values) {
                ByteBuffer2.bigEndian.writeUInt16(result, value);
            }
        }

        /**
         * Type 1 with element size 2 gives tag 0x12, and each element is written and read as
         * 16-bit big-endian.
         */
        @Override
        protected final int typeCode() {
            return 0x01;
        }

        @Override
        protected final int elementSize() {
            return Short.SIZE / Byte.SIZE;
        }

        @Override
        public final String toString() {
            return "uint16: " + super.toString();
        }

    }

    public static final class StringValue extends ArrayValue {

        public String text;

        public StringValue() {
        }

        public StringValue(String text) {
            this.text = text;
        }

        @Override
        public final void readLength(ArrayByteBuffer buffer) {
            super.readLength(buffer);
            // Reads length bytes as ASCII; on writing, that count includes the terminating byte
            // from elementCount.
            this.text = buffer.readFixedString(this.length, StandardCharsets.US_ASCII);
        }

        @Override
        public final void write(ArrayByteBuffer result) {
            super.write(result);
            // The count comes from ArrayValue.write and is the text length plus one: for abc that
            // is 3 text bytes and a count of 4.
            result.writeBytesAdvance(this.text.getBytes(StandardCharsets.US_ASCII), this.length);
        }

        @Override
        protected final int typeCode() {
            return 0x03;
        }

        @Override
        protected final int elementSize() {
            return Byte.BYTES;
        }

        // text plus a terminating byte
        @Override
        protected final int elementCount() {
            return this.text.length() + 1;
        }

        @Override
        public final String toString() {
            return "str: " + this.text;
        }

        @Override
        public final Object getValue() {
            return this.text;
        }

        @Override
        public final Object getValue(int index) {
            // Returns the whole text whatever the index.
            return this.text;
        }

    }

    public static final class ShortBytesValue extends Value {

        public byte[] bytes;

        // lengths up to 15 go into the tag, longer ones follow in an extra byte
        @Override
        public final void write(ArrayByteBuffer result) {
            if (this.bytes.length > 15) {
                this.tag = 0x00;
                result.writeByte(this.tag);
                // Twenty bytes, for example, are written as 0x00, then 0x14, then the data.
                result.writeByte((byte) this.bytes.length);
            } else {
                this.tag = (byte) (this.bytes.length & 0x0F);
                result.writeByte(this.tag);
            }
            result.writeBytes(this.bytes);
        }

        @Override
        public final int size() {
            // Five bytes give 1 + 5 = 6; twenty bytes give 1 + 1 + 20 = 22.
            return Byte.BYTES + (this.bytes.length > 15 ? Byte.BYTES : 0) + this.bytes.length;
        }

        @Override
        public final Object getValue() {
            return this.bytes;
        }

        @Override
        public final Object getValue(int index) {
            return this.bytes[index];
        }

        @Override
        public final String toString() {
            String out = "bytes(" + this.bytes.length + "):";
            if (this.bytes.length < 512) {
                out += ByteStrings.toHex(this.bytes);
            }
            return out;
        }

    }

}

/*
 * Decodes a binary, tag-prefixed document format with tags like UBJSON's into DevsonObject and
 * DevsonValue trees. parse checks the opening '{' and hands off to parseObject, which reads
 * length-prefixed ASCII keys until '}'. For each key's value, parseObject calls parseValue, which
 * switches on a one-byte type tag. parseValue recurses into parseObject and parseArray for nested
 * containers, and readNumber decodes the integer tags. The reader has no fields; all progress
 * lives in the buffer's read position, so calls must follow the byte order exactly.
 */
package lorviDex.util;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.buffer.ByteBuffer2;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import java.nio.charset.StandardCharsets;

public final class BinaryTableReader {

    public final DevsonObject parse(ArrayByteBuffer buffer) throws DevsonException {
        // The root must open with '{'; anything else fails before any object is created.
        byte b = buffer.readByte();
        if (b != '{') {
            throw new DevsonException();
        } else {
            DevsonObject dom = new DevsonObject();
            try {
                this.parseObject(dom, buffer);
            } catch (StackOverflowError e) {
                throw new DevsonException("Nesting too deep");
            }
            return dom;
        }
    }

    public final void parseObject(DevsonObject obj, ArrayByteBuffer buffer) throws DevsonException {
        String key;
        // A '#' marker sets arrayLength to a count, and -1 means no count was given. A '$' marker
        // sets a fixed type tag, so values then carry no tag byte of their own.
        int arrayLength = -1;
        byte intType = 0;
        while (true) {
            byte b;
            if ((b = buffer.readByte()) == '#') {
                arrayLength = readLength(buffer);
                continue;
            }
            if (b == '$') {
                intType = buffer.readByte();
                continue;
            }
            if (b == '}') break;

            // The byte just read is the key length's number tag. For example, 'U' followed by 0x05
            // gives a 5-byte key.
            int keyLength = readNumber(buffer, b);
            if (keyLength < 0) {
                throw new DevsonException("Invalid length: " + keyLength);
            }
            key = buffer.readFixedString(keyLength, StandardCharsets.US_ASCII);
            if ("shared".equals(key)) {
                System.out.print("");
            }
            // With a '$' type set, no per-value tag byte is read.
            byte tag = intType == 0 ? buffer.readByte() : intType;
            // With a count, arrayLength values are read for this one key and the method returns at
            // once, without reading a closing '}'.
            if (arrayLength >= 0) {
                for (int i = 0; i < arrayLength; ++i) {
                    DevsonValue val = new DevsonValue();
                    parseValue(val, buffer, tag);
                    // Values for which parseValue added nothing, such as after 'N' or 'Z', are not
                    // stored under the key.
                    if (val.items.isEmpty()) continue;
                    obj.putValue(key, val);
                }
                return;
            }
            DevsonValue val = new DevsonValue();
            parseValue(val, buffer, tag);
            if (val.items.isEmpty()) continue;
            obj.putValue(key, val);
        }
    }

    private void parseValue(DevsonValue value, ArrayByteBuffer buffer, byte tag) throws DevsonException {
        // A tag not listed here matches no case, reads no bytes and leaves the value empty.
        switch (tag) {
            case 'T': {
                value.addBoolean(true);
                break;
            }
            case 'F': {
                value.addBoolean(false);
                break;
            }
            case 'i':
            case 'U':
            case 'I':
            case 'l':
            case 'L': {
                // The integer tags share readNumber's decoding; see there for widths.
                value.addInt(readNumber(buffer, tag));
                break;
            }
            case 'd': {
                // Four big-endian bytes are read as the bits of an IEEE float.
                value.addFloat(Float.intBitsToFloat(ByteBuffer2.bigEndian.readInt32(buffer)));
                break;
            }
            case 'D': {
                // Eight bytes are read as a double and narrowed to float, so precision beyond
                // float is lost.
                value.addFloat((float)Double.longBitsToDouble(ByteBuffer2.bigEndian.readInt64(buffer)));
                break;
            }
            case 'S': {
                value.addString(BinaryTableReader.readString(buffer));
                break;
            }
            case 'C': {
                // 'C' carries exactly one ASCII byte.
                value.addString(buffer.readFixedString(1, StandardCharsets.US_ASCII));
                break;
            }
            case '[': {
                // The array's elements are added to this same value, not to a child value.
                this.parseArray(value, buffer);
                break;
            }
            case 'N':
            case 'Z': {
                break;
            }
            case '{': {
                DevsonObject child = new DevsonObject();
                this.parseObject(child, buffer);
                value.addGroup(child);
                break;
            }
            // 'H' is rejected outright.
            case 'H': {
                throw new DevsonException();
            }
        }
    }

    public final void parseArray(DevsonValue value, ArrayByteBuffer buffer) throws DevsonException {
        int arrayLength = -1;
        byte intType = 0;
        // Called before any element is read.
        value.setExtended();
        while (true) {
            byte b;
            if ((b = buffer.readByte()) == '#') {
                arrayLength = readLength(buffer);
                // When both '$' and '#' are given, exactly that many values of the fixed type
                // follow and no ']' is read. For example, '$' 'i' '#' 'U' 3 is followed by three
                // signed bytes.
                if (intType != 0) {
                    for (int i = 0; i < arrayLength; ++i) {
                        this.parseValue(value, buffer, intType);
                    }
                    return;
                }
                continue;
            }
            if (b == '$') {
                intType = buffer.readByte();
                continue;
            }
            if (b == ']') break;
            // A nested array gets its own DevsonValue, appended as one element.
            if (b == '[') {
                DevsonValue arrayValue = new DevsonValue();
                this.parseArray(arrayValue, buffer);
                value.addValue(arrayValue);
                continue;
            }
            byte tag = intType == 0 ? b : intType;
            if (arrayLength >= 0) {
                for (int i = 0; i < arrayLength; ++i) {
                    this.parseValue(value, buffer, tag);
                }
                return;
            }
            this.parseValue(value, buffer, tag);
        }
    }

    private static String readString(ArrayByteBuffer buffer) throws DevsonException {
        int len;
        // A zero length returns "" without reading any string bytes.
        if ((len = readLength(buffer)) == 0) {
            return "";
        }
        return buffer.readFixedString(len, StandardCharsets.US_ASCII);
    }

    /**
     * Reads a number tag and its number. A negative result is rejected: for example, 'i' with byte
     * 0xFF decodes to -1 and throws.
     */
    private static int readLength(ArrayByteBuffer buffer) throws DevsonException {
        byte tag = buffer.readByte();
        int length = readNumber(buffer, tag);
        if (length < 0) {
            throw new DevsonException("Invalid length: " + length);
        }
        return length;
    }

    /**
     * 'U' gives 0 to 255 and 'i' gives -128 to 127; for example, byte 0xC8 is 200 under 'U' and
     * -56 under 'i'. 'I' reads 16 bits, 'l' reads 32, and 'L' reads 64 bits but keeps only the low
     * 32.
     */
    private static int readNumber(ArrayByteBuffer buffer, byte tag) throws DevsonException {
        switch (tag) {
            case 'L': {
                return (int)ByteBuffer2.bigEndian.readInt64(buffer);
            }
            case 'I': {
                return ByteBuffer2.bigEndian.readInt16(buffer);
            }
            case 'l': {
                return ByteBuffer2.bigEndian.readInt32(buffer);
            }
            case 'U': {
                return buffer.readByte() & 255;
            }
            case 'i': {
                return buffer.readByte();
            }
        }
        // Any other tag throws with the offending tag value.
        throw new DevsonException("Expected number, got tag: " + tag);
    }
}

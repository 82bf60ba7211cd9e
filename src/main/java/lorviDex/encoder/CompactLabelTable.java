/*
 * Label table variant that uses other ids and some fixed literal strings, and whose mapValue
 * raises every value by three. The recorder labels pack a slot, a sub-index and either a flag or
 * the bytes of an encoded int into four formatted fields.
 */
package lorviDex.encoder;

import lorviDex.packet.PacketBuffer;
import lorviDex.buffer.ByteBuffer2;

public final class CompactLabelTable extends BaseLabelTable {
    @Override
    public final int mapValue(int value) {
        return value + 3;
    }

    @Override
    public final String getHeaderLabel() {
        return formatWithZero(13324);
    }

    @Override
    public final String getSpecialLabel() {
        return formatMiddleZero(13325, 0);
    }

    @Override
    public final String getFooterLabel() {
        return formatWithZero(13329);
    }

    @Override
    public final String getNullLabel() {
        return formatMiddleZero(13330, 255);
    }

    @Override
    public final String getIndexedPath(int index) {
        return formatQuadUnmapped(531, index, 32, 0);
    }

    @Override
    public final String getFallbackPath(int index) {
        return formatQuadUnmapped(524, index, 32, 0);
    }

    @Override
    public final String getIndexedAltPath(int index) {
        return formatQuadUnmapped(535, index, 32, 0);
    }

    @Override
    public final String getRootPath() {
        return "539";
    }

    @Override
    public final String getAltPath() {
        return "540";
    }

    @Override
    public final String getAltLabel() {
        return "2316";
    }

    @Override
    public final String getEmptyLabel() {
        return "6669";
    }

    @Override
    public final String getIndexedName(int slot) {
        return formatQuadUnmapped(6414, slot, 255, 0);
    }

    @Override
    public final String getIndexedNameB(int slot) {
        return formatQuadUnmapped(6415, slot, 255, 0);
    }

    @Override
    public final String getIndexedNameD(int slot) {
        return formatQuadUnmapped(6416, slot, 255, 0);
    }

    @Override
    public final String getIndexedNameC(int slot) {
        return formatQuadUnmapped(6417, slot, 255, 0);
    }

    @Override
    public final String getFlaggedLabel(int slot, boolean flag) {
        // The flag becomes 256 in the fourth field: slot 2 with the flag set gives the fields
        // 6414, 5, 2, 256, and with it clear 6414, 5, 2, 0.
        return formatQuadUnmapped(6414, 5, slot, flag ? 256 : 0);
    }

    @Override
    public final String getIndexedNameE(int slot) {
        return formatQuadUnmapped(6416, 5, slot, 0);
    }

    @Override
    public final String getIndexedNameF(int slot) {
        PacketBuffer buffer = new PacketBuffer(4);
        ByteBuffer2 byteBuffer = buffer;
        buffer.putInt(slot);
        byte[] encoded = byteBuffer.toByteArray();
        // The first encoded byte becomes the third field and the second and third bytes the
        // fourth, the second as the low byte; the fourth encoded byte does not enter the label.
        // Encoded bytes 1, 2, 3, 4 give the fields 6414, 6, 1, 0x0302 (770).
        return formatQuadUnmapped(6414, 6, encoded[0] & 255, (encoded[1] & 255) | ((encoded[2] & 255) << 8));
    }

    @Override
    public final String getIndexedNameG(int slot) {
        PacketBuffer buffer = new PacketBuffer(4);
        ByteBuffer2 byteBuffer = buffer;
        buffer.putInt(slot);
        byte[] encoded = byteBuffer.toByteArray();
        // Same packing as label F, under id 6416.
        return formatQuadUnmapped(6416, 6, encoded[0] & 255, (encoded[1] & 255) | ((encoded[2] & 255) << 8));
    }
}

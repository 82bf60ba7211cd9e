/*
 * Collects sections, each a flag mask with a type, offset and size, and builds two framed byte
 * arrays from them: a table listing every section and a trailer carrying only the combined flags.
 * Both start with a FrameCodec header, a 0xD4 byte and the flags written by BitReader at index 3,
 * and both end with a second header.
 */
package lorviDex.table;

import lorviDex.bytes.BitReader;
import lorviDex.frame.FrameCodec;
import lorviDex.util.Functions;
import lorviDex.util.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SectionTable {

    public static final class Section {
        public final int flags;
        public final byte type;
        public final int offset;
        public final int size;
        public Section(int flags, byte type, int offset, int size) {
            this.flags = flags;
            this.type = type;
            this.offset = offset;
            this.size = size;
        }
    }

    public final List<Section> sections = new ArrayList<>();

    /**
     * The combined flags are the OR of every section's flags.
     */
    public final byte[][] build() {
        int flags = 0;
        for (int i=0;i<sections.size();i++) {
            flags |= sections.get(i).flags;
        }
        return new byte[][] {tableBytes(flags, sections), trailerBytes(flags)};
    }

    /**
     * All or nothing: if any new section has flags equal to an existing one, none are added;
     * sections passed in the same call are not checked against each other.
     */
    public final boolean addSections(Section... sections) {
        for (Section saving : this.sections) {
            for (Section added : sections) {
                if (saving.flags == added.flags) {
                    return false;
                }
            }
        }
        this.sections.addAll(Arrays.asList(sections));
        return true;
    }

    public final void filterFlags(int flags) {
        // The test holds for each section whose flags share any bit with the mask.
        Lists.removeIf(sections, (Functions.Function2<Boolean, Section>) section -> (section.flags & flags) != 0);
    }

    private static byte[] trailerBytes(int flags) {
        // Header at 0 to 1, 0xD4 at 2, flags at 3 to 6 and header at 7 to 8.
        byte[] data = new byte[9];
        FrameCodec.writeHeader(data, 0, 3);
        data[2] = (byte) 0xD4;
        BitReader.writeInt(data, 3, flags);
        FrameCodec.writeHeader(data, 7, 1);
        return data;
    }

    private static byte[] tableBytes(int flags, List<Section> sections) {
        // 11 fixed bytes: two 2-byte headers, 0xD4, four flag bytes, the 0xDC start and the 0xDE
        // end.
        int len = 11;
        for (Section section : sections) {
            len += (1 + section.size); // section id and section data
        }
        final byte[] data = new byte[len];
        FrameCodec.writeHeader(data, 0, 3);
        FrameCodec.writeHeader(data, encodeTable(data, 2, flags, sections), 1);
        return data;
    }

    private static int encodeTable(byte[] data, int pos, int flags, List<Section> sections) {
        // The fixed bytes go to indices 2, 3 and 7 while pos steps over them from 2 to 8, where
        // the first section begins.
        pos++;
        data[2] = (byte) 0xD4;
        BitReader.writeInt(data, 3, flags);
        pos += 4;
        pos++;
        data[7] = (byte) 0xDC; // section start
        for (Section section : sections) {
            data[pos++] = section.type;
            for (int i=0;i<section.size;i++) {
                // Each section writes its type, then size bytes counting up from its offset and
                // cut to a byte: type 5, offset 10 and size 3 give 05 0A 0B 0C.
                data[pos++] = (byte) (section.offset + i);
            }
        }
        data[pos++] = (byte) 0xDE;
        // The returned index is where the closing header goes; with one section of size 3 it is 13
        // in a 15-byte array.
        return pos;
    }
}

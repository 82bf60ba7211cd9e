/*
 * Holds the five hyphen-separated hex fields of a textual UUID as numbers, with equality and
 * hashing over all five. parse builds one from the standard 36-character form, and the constructor
 * takes fields already split.
 */
package lorviDex.util;

import java.util.Objects;

public final class Uuid {

    final int timeLow;
    final int timeMid;
    final int timeHi;
    final int clockSeq;
    final long node;

    public Uuid(int timeLow, int timeMid, int timeHi, int clockSeq, long node) {
        this.timeLow = timeLow;
        this.timeMid = timeMid;
        this.timeHi = timeHi;
        this.clockSeq = clockSeq;
        this.node = node;
    }

    /**
     * Only the hyphen positions 8, 13, 18 and 23 are checked, and a mismatch returns null. A
     * string shorter than 24 characters throws StringIndexOutOfBoundsException, and bad hex throws
     * NumberFormatException.
     */
    public static Uuid parse(String uuid) {
        if (uuid.charAt(8) == '-' &&
            uuid.charAt(13) == '-' &&
            uuid.charAt(18) == '-' &&
            uuid.charAt(23) == '-') {
            // Eight hex digits can exceed Integer.MAX_VALUE, so they are parsed as a long and
            // cast; "ffffffff" becomes -1.
            int timelow = (int)Long.parseLong(uuid.substring(0, 8), 16);
            int timemid = Integer.parseInt(uuid.substring(9, 13), 16);
            int timehi = Integer.parseInt(uuid.substring(14, 18), 16);
            int clockseq = Integer.parseInt(uuid.substring(19, 23), 16);
            // Twelve hex digits are 48 bits, which fit in a long.
            long node = Long.parseLong(uuid.substring(24, 36), 16);
            return new Uuid(timelow, timemid, timehi, clockseq, node);
        }
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Uuid)) {
            return false;
        }
        Uuid other = (Uuid)o;
        if (this.timeLow == other.timeLow
            && this.timeMid == other.timeMid
            && this.timeHi == other.timeHi
            && this.clockSeq == other.clockSeq
            && this.node == other.node) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals compares, so equal values always hash alike.
        return Objects.hash(this.timeLow, this.timeMid, this.timeHi, this.clockSeq, this.node);
    }
}

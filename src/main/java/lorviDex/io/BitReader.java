package lorviDex.io;

/**
 * A read cursor over a block of bytes that is read at fixed offsets: it can seek to an offset,
 * skip bytes and read the byte at the cursor.
 */
public class BitReader {
    private byte[] data;
    private int position;

    /** A reader over a new block of the given size, filled with zeros. */
    public BitReader(int size) {
        data = new byte[size];
    }

    /** Reads this block from its start. */
    public void setData(byte[] data) {
        // The given array itself is kept, so later changes to it show in reads.
        this.data = data;
        position = 0;
    }

    public byte readByte() {
        // No check of its own: a read past the block throws ArrayIndexOutOfBoundsException.
        return data[position++];
    }

    public void skip(int n) {
        // Neither skip nor seek checks the offset. A bad one fails only at the next readByte().
        position += n;
    }

    /** Puts the cursor at the offset from the start of the block. */
    public void seek(int offset) {
        position = offset;
    }

    public int position() {
        return position;
    }

    public int size() {
        return data.length;
    }
}

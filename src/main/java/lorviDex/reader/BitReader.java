package lorviDex.reader;

/**
 * A cursor over the first {@link #count} words of an int array (for example the 32-bit words of
 * universal MIDI packets).
 */
public final class BitReader {
    public int[] words = new int[0];
    public int count;
    public int position;

    public BitReader() {
    }

    public BitReader(int[] words, int count) {
        this.words = words;
        this.count = count;
    }

    public boolean hasNext() {
        return position < count;
    }

    /** The word at the cursor; the cursor moves on by one. */
    public int readWord() {
        if (position >= count)
            throw new IndexOutOfBoundsException(position + " >= " + count);
        // Only words below count are returned, even when the array is longer.
        return words[position++];
    }

    /** Moves the cursor n words on, or back for a negative n. */
    public void skip(int n) {
        // Clamped at 0, so a large negative n stops at the start; going past count only makes
        // hasNext false.
        position = Math.max(0, position + n);
    }
}

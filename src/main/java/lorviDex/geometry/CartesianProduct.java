package lorviDex.geometry;

/**
 *
 * Constructs a Cartesian product from range of values.
 *
 * Enumerates the d dimensional Cartesian product
 * as d-deep nested loops.
 */
public final class CartesianProduct {

    // Contains closed ranges for all variables
    private final Range[] ranges;

    // Number of ranges
    private final int rangeCount;

    // Reusable generated set
    private final int[] indices;


    /**
     * Receiver for generated values in the Cartesian(!) product
     */
    public interface Receiver {
        public void receive(final int[] value, final int index);
    }
    public Receiver receiver;

    // Index of total number of results emitted
    public int emitted;

    /**
     * Closed range to enumerate
     */
    public static final class Range {
        // both inclusive
        public final int start;
        public final int end;

        public Range(int a, int b) {
            this.start = a;
            this.end = b;
        }
    }


    /**
     * Constructs a new cartesian product enumerator
     * @param ranges All ranges to have cartesian product
     */
    public CartesianProduct(Range[] ranges) {
        this.ranges = ranges;
        this.rangeCount = ranges.length;
        this.indices = new int[this.rangeCount];
    }


    /**
     * Call with 0 to start; receiver must be set first. Ranges with start greater than end yield
     * no results.
     */
    public final void enumerate (final int rangeIndex) {

        if (rangeIndex >= rangeCount) {
            // The shared indices array is overwritten as enumeration continues, so each receiver
            // call gets its own copy.
            int[] copy = new int[indices.length];
            System.arraycopy(indices, 0, copy, 0, indices.length);
            // emitted is never reset, so a second enumerate continues numbering from the previous
            // count.
            receiver.receive(copy, emitted);
            emitted++;
        }
        else {
            final Range active = ranges[rangeIndex];

            // The last range varies fastest: ranges [0,1] and [0,2] emit
            // {0,0},{0,1},{0,2},{1,0}...
            for (int i=active.start; i <= active.end; i++) {
                indices[rangeIndex] = i;
                enumerate(rangeIndex + 1);
            }
        }
    }
}

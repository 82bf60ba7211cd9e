/*
 * Wraps a fixed ring array. index starts at the last slot, so nextIndex first yields zero and
 * wraps at length.
 */
package lorviDex.util3;

public final class CircularArray<T>
{
    public int index;
    public int count;
    public T[] items;

    public CircularArray(T[] ring)
    {
        this.items = ring;
        this.index = this.items.length - 1;
    }

    public final int nextIndex()
    {
        return (this.index + 1 == this.items.length) ? 0 : this.index + 1;
    }
}

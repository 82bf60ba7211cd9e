/*
 * Sums byte counts into total, from a plain count or an array's length; mark starts at zero.
 */
package lorviDex.ping;

public final class ByteCounter {

    public long total;
    public long mark;


    {
        mark = 0;
    }

    public final void add (int i) {
        total += i;
    }


    public final void add (byte[] arr) {
        total += arr.length;
    }
}

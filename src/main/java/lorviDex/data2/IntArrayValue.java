/*
 * Value holder with a public int array field that starts as null.
 */
package lorviDex.data2;

public final class IntArrayValue implements Value
{
    public int[] ints;
}

/*
 * Immutable pair of two int values, named first and second.
 */
package lorviDex.holder;

public final class Pair {
    public final int first, second;

    public Pair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}

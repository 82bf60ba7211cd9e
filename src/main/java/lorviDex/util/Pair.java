package lorviDex.util;

/**
 * Two values held together; callers read and set them directly as first and second.
 */
public class Pair<A, B> {
    /**
     * Both fields can change at any time. Pair has no equals or hashCode, so pairs compare by
     * identity.
     */
    public A first;
    public B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}

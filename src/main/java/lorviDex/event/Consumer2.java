/*
 * Callback interface that receives each added item through onAdded.
 */
package lorviDex.event;

public interface Consumer2<T> {
    void onAdded(T t);
}

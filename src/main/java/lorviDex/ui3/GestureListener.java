/*
 * Gesture callbacks: index, movement deltas, completion, and fling velocities with finger.
 */
package lorviDex.ui3;

public interface GestureListener {
    void onIndex(int index);

    void onMove(float dx, float dy);

    void onDone();

    void onFling(float velocityX, float velocityY, int fingerIndex);
}

/*
 * Callback receiving an id plus horizontal and vertical drag amounts.
 */
package lorviDex.ui3;

public interface DragListener {
    void onDrag(int id, float dragX, float dragY);
}

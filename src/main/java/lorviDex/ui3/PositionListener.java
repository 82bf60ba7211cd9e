/*
 * Callback receiving new integer x and y coordinates.
 */
package lorviDex.ui3;

public interface PositionListener {
    void positionChanged(int x, int y);
}

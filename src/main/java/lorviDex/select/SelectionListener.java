package lorviDex.select;

/**
 * Follows a drag selection across a list of targets, from the touch that starts it to the one
 * that ends it.
 */
public interface SelectionListener {

    /** A selection starts at the given point; direction and layer are those of the selector. */
    void selectionStarted(int direction, int layer, int x, int y);

    /** The touch moved to the given point; moves within touchSlop count as none. */
    void selectionMoved(int x, int y, int touchSlop);

    /** The selection ended at the last touch point. */
    void selectionEnded(int lastTouchX, int lastTouchY, int touchPosition, int pointer);
}

/*
 * Lets canvas items report moves and resizes to their canvas, which writes bounds and positions to
 * the item's model and records transforms.
 */
package lorviDex.canvas;

import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.items.CanvasItem;

public interface ItemUpdater {
    /**
     * In SelectionCanvas the bounds' position is also applied, and the size written back may be
     * adjusted by the model.
     */
    void setItemBounds(final CanvasItem item, final FloatBox bounds);
    void setItemPosition(final CanvasItem item, final Vec2 position);
    void recordTransform(final CanvasItem item, final Vec2 position, final Vec2 dimension);
}

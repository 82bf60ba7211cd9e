package lorviDex.workspace;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.canvas.GridSnapper;
import lorviDex.geom.Vec2;
import lorviDex.ui3.Metrics;
import lorviDex.util2.ColorUtils;

/**
 * The grid of a layout canvas, drawn under the canvas items: a line at every column and row of the
 * grid the canvas snaps its items to. The grid's size follows the size index (the grid level);
 * the canvas sets the grid's bounds when it lays out.
 */
public final class GridView extends BaseWidget {

    /** The grid drawn, the same one the canvas snaps to. */
    public final GridSnapper grid;

    private final float lineColor = ColorUtils.parseColor(sharedEffects.stylesheet.find("area diagram-grid").get("color"));

    public GridView(Context context, GridSnapper grid) {
        super(context);
        this.grid = grid;
    }

    /** Switches the grid to the given size (its level), which recomputes its cells. */
    public final void setSizeIndex(int sizeIndex) {
        grid.setLevel(sizeIndex);
    }

    @Override
    public final boolean isTouchable() {
        return false;
    }

    @Override
    public final void draw(GroupBatch batch, float parentAlpha) {
        // Nothing to draw while hidden or before the grid has cells.
        if (!visible || grid.columns <= 0 || grid.rows <= 0) {
            return;
        }
        float stroke = Metrics.lineWidth;
        float gridWidth = grid.cellWidth * grid.columns;
        float gridHeight = grid.cellHeight * grid.rows;
        batch.setPackedColor(lineColor);
        for (int column = 0; column <= grid.columns; column++) {
            Vec2 start = grid.cellToPosition(column, 0, false);
            batch.draw(shapes, start.x, start.y, stroke, gridHeight);
        }
        for (int row = 0; row <= grid.rows; row++) {
            Vec2 start = grid.cellToPosition(0, row, false);
            batch.draw(shapes, start.x, start.y, gridWidth, stroke);
        }
    }
}

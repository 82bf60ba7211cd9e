package lorviDex.selection3;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.geom.FloatBox;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

/**
 * The measures and the background of a selection grid: a column for every cell of every row of
 * the grid's data (a collapsed row takes one column), and a grid row for every entry the grid
 * selects for. The grid draws the separator lines from the measures and origins kept here.
 */
public final class GridFrame extends Widget {
    /** The region lines and fills are drawn with: a white pixel, tinted by the batch. */
    public static TextureRegion pixel;

    public final GridStyle style;
    /** The data of the grid; set before the columns are measured. */
    public SelectionGrid.EntryList model;
    /** Number of entries (grid rows); when 0 the row count given at construction is used. */
    public int count;
    /** Height of a grid row, and width of a column. */
    public float rowHeight;
    /** Number of grid rows, as last measured. */
    public int rowCount;
    /** Width of a separator line. */
    public float lineWidth;
    /** Width of all columns with their separators, as last measured. */
    public float contentWidth;
    /** Where the row separators start (x, y) and how far left of the columns they reach (width). */
    public FloatBox rowLineOrigin = new FloatBox(0, 0, 0, 0);
    /** Where the column separators start. */
    public FloatBox columnLineOrigin = new FloatBox(0, 0, 0, 0);

    private final int initialColumns;
    private final int initialRows;
    private boolean shown;

    public GridFrame(Context context, int columns, int rows, GridStyle style) {
        super(context);
        this.style = style;
        this.initialColumns = columns;
        this.initialRows = rows;
        this.rowHeight = Metrics.rowHeight * 0.5f;
        this.lineWidth = Math.max(1f, style.borderWidth);
        if (pixel == null) {
            pixel = shapes;
        }
    }

    /**
     * Works out the column widths and positions of every data row and the grid's row count;
     * before data is set, the column count given at construction sizes the grid.
     */
    public void measureColumns() {
        rowCount = count > 0 ? count : initialRows;
        float start = 0f;
        if (model != null) {
            for (SelectionGrid.GridRow row : model.rows) {
                row.offset = rowHeight;
                row.start = start;
                row.length = row.getItemCount() * (row.offset + lineWidth);
                start += row.length;
            }
        } else {
            start = initialColumns * (rowHeight + lineWidth);
        }
        contentWidth = start;
    }

    public void onShow() {
        shown = true;
    }

    public void onHide() {
        shown = false;
    }

    /** The frame has no children to place; it draws from its measures. */
    @Override
    protected void layout() {
    }

    /** Fills the grid body, the rows in turn in the two background colours. */
    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible || !shown) {
            return;
        }
        float top = columnLineOrigin.y;
        batch.setPackedColor(style.backgroundColor);
        batch.draw(pixel, x, top, contentWidth, y + height - top);
        float rowY = rowLineOrigin.y;
        for (int i = 0; i < rowCount; i++) {
            if (i % 2 == 1) {
                batch.setPackedColor(style.backgroundBColor);
                batch.draw(pixel, x, rowY, contentWidth, rowHeight);
            }
            rowY += rowHeight + lineWidth;
        }
    }

    /** The background takes no touch; the grid routes touches to its cells. */
    @Override
    public boolean touchDown(float localX, float localY, int button) {
        return false;
    }

    /** Never called, because touchDown takes no press. */
    @Override
    public void touchDragged(float localX, float localY) {
    }

    /** Never called, because touchDown takes no press. */
    @Override
    public void touchUp(float localX, float localY, int button) {
    }

    /** The frame holds no resources of its own. */
    @Override
    public void dispose() {
    }
}

package lorviDex.selection3;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.binding7.Track;
import lorviDex.geom.Vec2;
import lorviDex.scroll.ScrollPane;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a selection grid: one grid row per cursor (a routed entry), one column per cell of
 * the grid's data. Each cursor's selection is drawn in its row; a tap on a cell selects it for
 * that row's cursor unless the grid is locked, and tells the listener. A drag scrolls the grid.
 */
public final class CellArea extends BaseWidget implements ScrollPane.Scrolled {

    /** Told of a cell selected by a tap. */
    public interface Listener {
        void onCell(CellArea source, Event event);
    }

    /** A cell selected in a grid row. */
    public static final class Event {
        /** The data row the cell belongs to. */
        public final SelectionGrid.GridRow row;
        /** The grid row (cursor) it was selected for. */
        public final int index;

        Event(SelectionGrid.GridRow row, int index) {
            this.row = row;
            this.index = index;
        }
    }

    /** The cursors, one per grid row. */
    public final List<SelectionCursor> cursors = new ArrayList<>();
    /** The grid's data. */
    public SelectionGrid.EntryList model;
    /** Whether the grid is locked: taps then select nothing. */
    public boolean checked;

    private final GridStyle style;
    private final GridFrame frame;
    private final Listener listener;
    private ScrollPane pane;
    private boolean shown;
    /** The grid row whose cursor is being drawn. */
    private int drawingRow;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public CellArea(Context context, GridStyle style, GridFrame frame, PageList pageList, RoutingTable labelBar, Listener listener) {
        super(context);
        this.style = style;
        this.frame = frame;
        this.listener = listener;
    }

    @Override
    public void setPane(ScrollPane pane) {
        this.pane = pane;
    }

    /** Takes the cursors, one per grid row, and attaches each to the grid's data. */
    public void setActions(ArrayList actions) {
        cursors.clear();
        for (Object action : actions) {
            SelectionCursor cursor = (SelectionCursor) action;
            cursors.add(cursor);
            if (model != null) {
                cursor.attach(model, model.items);
            }
        }
    }

    public void onShow() {
        shown = true;
    }

    public void onHide() {
        shown = false;
    }

    /** Each cursor's selection in its row: in the highlight colour, or the disabled one while locked. */
    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible || !shown) {
            return;
        }
        for (int i = 0; i < cursors.size(); i++) {
            drawingRow = i;
            cursors.get(i).drawSelection(batch, this, checked ? 1 : 0);
        }
    }

    /** Fills the cell at the column index of the data row, in the grid row being drawn. */
    void drawCursor(GroupBatch batch, SelectionGrid.GridRow row, int index, int mode) {
        if (row == null) {
            return;
        }
        batch.setPackedColor(mode == 1 ? style.disabledColor : style.color);
        float cellX = x + row.start + index * (row.offset + frame.lineWidth);
        float cellY = y + drawingRow * (frame.rowHeight + frame.lineWidth);
        batch.draw(shapes, cellX, cellY, row.offset, frame.rowHeight);
    }

    public void onTouchDown(int screenX, int screenY, int pointer) {
        downX = lastX = screenX;
        downY = lastY = screenY;
        moved = false;
    }

    /** A drag scrolls the grid. */
    public void onTouchDragged(int screenX, int screenY, int pointer, int button) {
        if (Math.abs(screenX - downX) > frame.rowHeight * 0.25f || Math.abs(screenY - downY) > frame.rowHeight * 0.25f) {
            moved = true;
        }
        if (pane != null) {
            Vec2 scroll = pane.getScroll();
            pane.setScroll(new Vec2(scroll.x + lastX - screenX, scroll.y + lastY - screenY));
        }
        lastX = screenX;
        lastY = screenY;
    }

    /** A tap on a cell selects it for its grid row's cursor, unless the grid is locked. */
    public void onTouchUp(int screenX, int screenY, int pointer, int button) {
        if (moved || checked || model == null) {
            return;
        }
        Vec2 scroll = pane != null ? pane.getScroll() : new Vec2(0f, 0f);
        float localX = screenX + scroll.x - x;
        float localY = screenY + scroll.y - y;
        if (localX < 0 || localY < 0) {
            return;
        }
        int entry = (int) (localY / (frame.rowHeight + frame.lineWidth));
        if (entry >= cursors.size()) {
            return;
        }
        for (SelectionGrid.GridRow row : model.rows) {
            if (localX >= row.start && localX < row.start + row.length) {
                int column = (int) ((localX - row.start) / (row.offset + frame.lineWidth));
                // A collapsed row shows one column, the cell of the row the cursor has selected.
                if (row.expanded || column >= row.source.cells.size()) {
                    return;
                }
                Track track = row.source.cells.get(column);
                cursors.get(entry).registerItem(row.source, track);
                listener.onCell(this, new Event(row, entry));
                return;
            }
        }
    }
}

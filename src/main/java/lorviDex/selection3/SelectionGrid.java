/*
 * Scrollable grid that lays out a label bar on the left, a page list of headers along the top, a
 * frame of separator lines and a cell area, all styled from the "selection-grid" stylesheet entry.
 * setData must run before any rows are expanded, since it creates the EntryList that the frame,
 * page list and cell area share. Tapping a header toggles its row's expansion, and a cell-area
 * event collapses its row; both may scroll horizontally to bring the row or header into view. draw
 * layers three clip groups: horizontal scroll for headers and column lines, vertical scroll for
 * row lines and labels, and both for the cells.
 */
package lorviDex.selection3;

import lorviDex.app.Platform;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.app.Context;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.all.GroupBatch;
import lorviDex.scroll.ScrollPane;
import lorviDex.ui3.CheckListener;
import lorviDex.util2.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/** <p>
 * A navigation widget
 * </p>
 **/
public final class SelectionGrid extends ScrollPane implements CheckListener {

    private CellArea cells;
    public final GridFrame tabs;
    public final RoutingTable labelBar;
    private final PageList pageList;

    private EntryList model;

    public SelectionGrid(Context aaContext, int width, int height) {
        super(aaContext);

        final var grid = sharedEffects.stylesheet.find("selection-grid");
        final var style = new GridStyle();

        style.color = ColorUtils.parseColor(grid.get("color"));
        style.disabledColor = ColorUtils.parseColor(grid.get("disabled-color"));
        style.borderColor = ColorUtils.parseColor(grid.get("border-color"));
        style.backgroundColor = ColorUtils.parseColor(grid.get("background-color"));
        style.backgroundBColor = ColorUtils.parseColor(grid.get("background-b-color"));
        style.borderWidth = grid.getFloat("border-width");

        tabs = new GridFrame(aaContext, width, height, style);
        labelBar = new RoutingTable(aaContext, tabs, style);

        // Header tap: toggle the row, and if it is now expanded with its span [start, start +
        // length] reaching outside [x - offsetX, x - offsetX + width], scroll so the row starts at
        // min(0, (width - labelBar.width) / 2); width 800, labelBar 200 and start 1200 give a
        // target x of -1200.
        pageList = new PageList(aaContext, tabs, labelBar, style, (src, e) -> {
            var v = !e.row.expanded;
            setRowExpanded(e.row, v);
            if (e.row.expanded) {
                var rb = x - offsetX + this.width;
                var ra = x - offsetX;
                if (e.row.start < ra || (e.row.start + e.row.length) > rb) {
                    var min = Math.min(0, (this.width - labelBar.width) * 0.5f);
                    var delta = -e.row.start + min;
                    scrollTo(new Vec2(delta, offsetY));
                }
            }
        });

        cells = new CellArea(aaContext, style, tabs, pageList, labelBar, (src, e) -> {
            // Collapsing first makes setRowExpanded rebuild the pages before their bounds are read
            // below.
            setRowExpanded(e.row, false);
            var group = this.cells.cursors.get(e.index);
            var item = group.currentItem;
            if (item != null) {
                // bounds of the selected item's header, or of its row's header
                FloatBox page;
                search:
                {
                    // Only the first page for the cursor's row is examined: its matching entry
                    // label if any, else the page's own label; with no such page the box is all
                    // zeros.
                    for (Object p : pageList.pages) {
                        var candidate = (PageList.Page) p;
                        if (candidate.row != group.currentRow) continue;
                        for (Object o : candidate.entries) {
                            var entry = (PageList.Entry) o;
                            if (entry.track == item) {
                                page = entry.label.getBounds();
                                break search;
                            }
                        }
                        page = candidate.label.getBounds();
                        break search;
                    }
                    page = new FloatBox(0, 0, 0, 0);
                }

                // Centres the header in the space right of the label bar: page.x 1000, labelBar
                // 200 and width 800 give -1000 + 200 + 300 = -500.
                var dx = -page.x + labelBar.width + Math.max(0, (this.width - labelBar.width) * 0.5f);
                scrollTo(new Vec2(dx, offsetY));
            }
        });

        setContent(cells);
        touchHandler = this;
    }

    public final void setAllExpanded(boolean v) {
        // Resets horizontal scroll and keeps the vertical offset; model must already be set by
        // setData.
        scrollTo(new Vec2(0, offsetY));
        for (var row : model.rows)
            setRowExpanded(row, v);
    }

    /** Applies a saved view state: every group expanded or every group collapsed. */
    public final void applyState(boolean expanded) {
        setAllExpanded(expanded);
    }

    private void setRowExpanded(GridRow row, boolean v) {
        // Rows with fewer than three cells never change state; after a change, columns and pages
        // are remeasured, and layout runs only once the pane has a width.
        if (row.source.cells.size() < 3) return;
        row.expanded = v;
        tabs.measureColumns();
        pageList.rebuildPages();
        if (width > 0)
            layoutChildren();
    }

    @Override
    public final void onCheck(boolean b) {
        cells.checked = b;
    }

    public final void setData(RowSet<Track> items) {
        // One EntryList instance is shared, so expanded flags set on its rows are seen by the
        // frame, page list and cell area alike.
        model = new EntryList(items);
        tabs.model = model;
        pageList.setModel(model);
        cells.model = model;
    }

    public final void setActions(ArrayList actions) {
        cells.setActions(actions);
    }

    public final void setLabels(List<String> labels) {
        labelBar.setLabels(labels);
    }

    @Override
    public final void onShow() {
        super.onShow();
        tabs.onShow();
        cells.onShow();
        labelBar.onShow();
        pageList.onShow();
    }

    @Override
    public final void onHide() {
        super.onHide();
        tabs.onHide();
        cells.onHide();
        labelBar.onHide();
        pageList.onHide();
    }

    @Override
    public final void layoutChildren() {
        // Columns are measured and the page list's bounds set before pageList.width and height are
        // read below.
        tabs.measureColumns();
        labelBar.setBounds(x, y, width, 2000.0F);
        pageList.maxWidth = width - labelBar.width;
        pageList.setBounds(x + labelBar.width, y, 2000.0F, 2000.0F);

        // Grid height is rowCount rows plus rowCount - 1 separators: rowHeight 40, lineWidth 2 and
        // 5 rows give 200 + 8 = 208.
        final var height = tabs.rowHeight * tabs.rowCount + tabs.lineWidth * (tabs.rowCount - 1);
        // Row lines start at the bottom of the page list and span the label bar; column lines
        // start halfway down the page list.
        tabs.rowLineOrigin = new FloatBox(x, y + pageList.height, labelBar.width, 0.0F);
        tabs.columnLineOrigin = new FloatBox(x + labelBar.width, y + pageList.height * 0.5f, 0.0F, 0.0F);
        tabs.setBounds(x + labelBar.width, y, pageList.width, pageList.height + height);
        cells.setBounds(x + labelBar.width, y + pageList.height, pageList.width, height);
        super.layoutChildren();
    }

    @Override
    public final void draw(GroupBatch group, float dt) {
        // label bar background and its lists
        group.setPackedColor(labelBar.color);
        // The label bar background and lists are drawn first, outside any scroll clip.
        group.drawRegion(labelBar.background, 0.0F, 0.0F);
        labelBar.header.draw(group, dt);
        labelBar.body.draw(group, dt);

        // clip right of the label bar, scrolled horizontally
        var scissor = group.obtainGroup().batch;
        // Flips the top-down y into a bottom-up clip origin: screenHeight 1000, y 100 and height
        // 600 give 300.
        int scissorY = Math.round(Platform.density.screenHeight() - height - y);
        int scissorX = (int) (labelBar.x + labelBar.width);
        int clipTop = (int) y;
        scissor.setClip(scissorX, scissorY, (int) (width - scissorX + x), (int) height);
        screenTransform.toTranslation(offsetX, 0.0F, 0.0F);
        scissor.setTransformMatrix(screenTransform);
        scissor.begin();

        tabs.draw(group, dt);

        // column separators
        group.setPackedColor(tabs.style.borderColor);
        for (int i = 0; i < tabs.model.rows.size(); i++) {
            GridRow row = tabs.model.rows.get(i);
            // An expanded row draws a single column line; a collapsed row draws one per cell,
            // starting at row.start and spaced row.offset + lineWidth apart.
            int count = row.getItemCount();
            float lineX = tabs.columnLineOrigin.x + row.start;
            for (int j = 0; j < count; j++) {
                group.draw(GridFrame.pixel, lineX, tabs.columnLineOrigin.y, tabs.lineWidth, tabs.height + tabs.y - tabs.columnLineOrigin.y);
                lineX += row.offset + tabs.lineWidth;
            }
        }

        float pageOffset = -offsetX;
        // The page list offset is reapplied only when the horizontal scroll has changed.
        if (pageOffset != pageList.offset) {
            pageList.offset = pageOffset;
            pageList.applyOffset(pageOffset);
        }
        pageList.draw(group, dt);

        // clip below the page list, scrolled vertically
        var rowScissor = group.obtainGroup().batch;
        // Clips the full width below the page list with only vertical scroll applied, for row
        // lines and labels.
        rowScissor.setClip((int) x, scissorY, (int) width, (int) (height - pageList.height));
        screenTransform.toTranslation(0.0F, offsetY, 0.0F);
        rowScissor.setTransformMatrix(screenTransform);
        rowScissor.begin();

        // row separators
        float lineY = tabs.rowLineOrigin.y;
        group.setPackedColor(tabs.style.borderColor);
        for (int i = 0; i < tabs.rowCount; i++) {
            group.draw(GridFrame.pixel, tabs.rowLineOrigin.x, lineY, tabs.contentWidth + tabs.rowLineOrigin.width, tabs.lineWidth);
            lineY += tabs.rowHeight + tabs.lineWidth;
        }

        labelBar.draw(group, dt);

        // clip the cell area, scrolled both ways
        var cellScissor = group.obtainGroup().batch;
        // Cells scroll both ways and are clipped to the right of the label bar and below the page
        // list.
        screenTransform.toTranslation(offsetX, offsetY, 0.0F);
        cellScissor.setTransformMatrix(screenTransform);
        int cellX = (int) (labelBar.x + labelBar.width);
        cellScissor.setClip(cellX, scissorY, (int) (width - cellX + x), (int) (height - pageList.height));
        cellScissor.begin();

        cells.draw(group, dt);
        group.endGroup();

        drawDecorations(group);
    }

    private boolean hitsChild(int screenX, int screenY) {
        // The page list test uses the list's own x, so only y decides; the label bar test uses the
        // bar's own y, so only x decides.
        float py = screenY + offsetY;
        float px = screenX + offsetX;
        if (pageList.contains(pageList.x, py))
            return true;
        else if (labelBar.contains(px, labelBar.y))
            return true;
        return false;
    }

    @Override
    public final void touchReleased(int screenX, int screenY, int pointer, int button) {
        // A disabled grid ignores touches.
        if (!enabled) return;
        if (hitsChild(screenX, screenY)) {
            // Page list touches get their y moved to the list's vertical centre so it falls inside
            // the list; all other touches reach the cells unchanged.
            pageList.onTouchUp(screenX, (int) (pageList.y + pageList.height * 0.5f), pointer, button);
        } else {
            cells.onTouchUp(screenX, screenY, pointer, button);
        }
    }

    @Override
    public final void touchDown(int screenX, int screenY, int pointer) {
        if (!enabled) return;
        if (hitsChild(screenX, screenY)) {
            pageList.onTouchDown(screenX, (int) (pageList.y + pageList.height * 0.5f), pointer);
        } else {
            cells.onTouchDown(screenX, screenY, pointer);
        }
    }

    @Override
    public final void touchDragged(int screenX, int screenY, int pointer, int button) {
        if (!enabled) return;
        if (hitsChild(screenX, screenY)) {
            pageList.onTouchDragged(screenX, (int) (pageList.y + pageList.height * 0.5f), pointer, button);
        } else {
            cells.onTouchDragged(screenX, screenY, pointer, button);
        }
    }

    public static final class EntryList {

        public final RowSet<Track> items;
        public final List<GridRow> rows = new ArrayList<>();

        /**
         * Wraps each row of items in a GridRow, in the set's iteration order.
         */
        public EntryList(RowSet<Track> items) {
            this.items = items;
            for (final Row row : items)
                this.rows.add(new GridRow(row));
        }

    }

    public static final class GridRow {

        public final Row<Track> source;
        /**
         * When true, the row reports one item and a cursor on it uses index 0.
         */
        public boolean expanded = false;

        /**
         * start and length give the row's horizontal span, used by the header-tap scroll check;
         * offset is the step between its column lines.
         */
        public float offset, start, length;

        public GridRow(Row<Track> source) {
            this.source = source;
        }

        public final int getItemCount() {
            return expanded ? 1 : this.source.cells.size();
        }

    }

}

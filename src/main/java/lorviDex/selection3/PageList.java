package lorviDex.selection3;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.binding7.Track;
import lorviDex.label2.TextLabel;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The header band of a selection grid: for every data row a page, its name over its columns, and
 * under it the name of every column. Pages stand where the grid measured their rows; scrolled
 * sideways, a page name stays in view while its page does. A tap on a page name tells the
 * listener, which expands or collapses the row.
 */
public final class PageList extends BaseWidget {

    /** Told of a tap on a page name. */
    public interface Listener {
        void onPage(PageList source, Event event);
    }

    /** A tap on the name of the page of a data row. */
    public static final class Event {
        public final SelectionGrid.GridRow row;

        Event(SelectionGrid.GridRow row) {
            this.row = row;
        }
    }

    /** The page of one data row. */
    public final class Page {
        public final SelectionGrid.GridRow row;
        public final TextLabel label;
        public final List<Entry> entries = new ArrayList<>();

        Page(SelectionGrid.GridRow row) {
            this.row = row;
            this.label = new TextLabel(game, row.source.name != null ? row.source.name : "");
        }
    }

    /** The name of one column of a page. */
    public final class Entry {
        public final Track track;
        public final TextLabel label;

        Entry(Track track) {
            this.track = track;
            String text = track.label;
            if (text == null) {
                Property<String> name = track.getDisplayName();
                text = name != null && name.getValue() != null ? name.getValue() : "";
            }
            this.label = new TextLabel(game, text);
        }
    }

    /** The pages, one per data row, in row order. */
    public final List<Page> pages = new ArrayList<>();
    /** Width of the grid's visible part, which a page name is kept within. */
    public float maxWidth;
    /** How far the pages are scrolled to the left. */
    public float offset;

    private final GridFrame frame;
    private final GridStyle style;
    private final Listener listener;
    private SelectionGrid.EntryList model;
    private boolean shown;
    private float downX, downY;

    public PageList(Context context, GridFrame frame, RoutingTable labelBar, GridStyle style, Listener listener) {
        super(context);
        this.frame = frame;
        this.style = style;
        this.listener = listener;
    }

    /** Takes the grid's data; the pages are made anew. */
    public void setModel(SelectionGrid.EntryList model) {
        this.model = model;
        rebuildPages();
    }

    /** Makes the pages anew from the data, as the grid last measured its rows. */
    public void rebuildPages() {
        for (Page page : pages) {
            page.label.dispose();
            for (Entry entry : page.entries) {
                entry.label.dispose();
            }
        }
        pages.clear();
        if (model == null) {
            return;
        }
        for (SelectionGrid.GridRow row : model.rows) {
            Page page = new Page(row);
            // A collapsed row shows its name alone.
            if (!row.expanded) {
                for (Track track : row.source.cells) {
                    page.entries.add(new Entry(track));
                }
            }
            pages.add(page);
        }
        if (width > 0) {
            layoutChildren();
        }
    }

    public void onShow() {
        shown = true;
    }

    public void onHide() {
        shown = false;
    }

    /** The band is as wide as the grid's columns and two rows high, whatever bounds it is given. */
    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, frame.contentWidth, frame.rowHeight * 2f);
    }

    /** Places the names: page names on the upper row, column names on the lower one. */
    @Override
    public void layout(float x, float y, float width, float height) {
        applyOffset(offset);
    }

    /** Keeps each page name in view while its page is, for the given sideways scroll. */
    public void applyOffset(float offset) {
        this.offset = offset;
        float rowHeight = frame.rowHeight;
        for (Page page : pages) {
            SelectionGrid.GridRow row = page.row;
            float start = x + row.start;
            float visibleStart = Math.max(start, x + offset);
            float labelWidth = Math.min(row.length, maxWidth > 0 ? maxWidth : row.length);
            float labelX = Math.min(visibleStart, start + row.length - labelWidth);
            page.label.setBounds(labelX, y, labelWidth, rowHeight);
            float cellX = start;
            for (Entry entry : page.entries) {
                entry.label.setBounds(cellX, y + rowHeight, row.offset, rowHeight);
                cellX += row.offset + frame.lineWidth;
            }
        }
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible || !shown) {
            return;
        }
        batch.setPackedColor(style.backgroundBColor);
        batch.draw(shapes, x, y, width, height);
        for (Page page : pages) {
            page.label.draw(batch, parentAlpha);
            for (Entry entry : page.entries) {
                entry.label.draw(batch, parentAlpha);
            }
        }
    }

    public void onTouchDown(int screenX, int screenY, int pointer) {
        downX = screenX;
        downY = screenY;
    }

    /** A drag on the band changes nothing; only a tap on a page name counts. */
    public void onTouchDragged(int screenX, int screenY, int pointer, int button) {
        downX = Float.NaN;
    }

    /** A tap (a press let go where it began) on a page name tells the listener about its row. */
    public void onTouchUp(int screenX, int screenY, int pointer, int button) {
        if (Float.isNaN(downX) || Math.abs(screenX - downX) > frame.rowHeight * 0.5f) {
            return;
        }
        for (Page page : pages) {
            if (page.label.contains(screenX, screenY)) {
                listener.onPage(this, new Event(page.row));
                return;
            }
        }
    }

    @Override
    public void dispose() {
        model = null;
        rebuildPages();
        super.dispose();
    }
}

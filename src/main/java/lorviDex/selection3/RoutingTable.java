package lorviDex.selection3;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.shape.ShapeBuilder;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The label bar of a selection grid: a column left of the grid with one entry (a label, or a row
 * widget of the page) for every grid row, under an empty header as high as the grid's page list.
 * It keeps its own width whatever bounds it is given.
 */
public final class RoutingTable extends BaseWidget {
    /** The context the entries are made in. */
    public final Context ctx;
    /** One widget per grid row, top to bottom. */
    public final List<Widget> entries = new ArrayList<>();
    /** The corner above the entries, level with the grid's page list. */
    public final TextLabel header;
    /** The column the entries are shown in. */
    public final Body body;
    /** The packed colour the background is drawn in. */
    public float color;
    /** The background of the bar, built at layout. */
    public PolygonRegion background;

    private final GridFrame frame;
    private final float barWidth;
    private final ShapeBuilder shapeBuilder = new ShapeBuilder(1);
    private boolean shown;

    public RoutingTable(Context context, GridFrame frame, GridStyle style) {
        super(context);
        this.ctx = context;
        this.frame = frame;
        this.color = style.backgroundColor;
        this.barWidth = Metrics.cellWidth * 2f;
        header = new TextLabel(context, "");
        body = new Body(context, style.borderColor);
        addChild(header);
        addChild(body);
    }

    /** Shows a plain label for each of the texts, in place of the entries shown so far. */
    public void setLabels(List<String> labels) {
        release();
        entries.clear();
        for (String label : labels) {
            entries.add(new TextLabel(ctx, label));
        }
        if (width > 0) {
            layoutChildren();
        }
    }

    /** Lets go of the entries shown so far; they are disposed and no longer drawn. */
    public void release() {
        for (Widget entry : body.shown) {
            entry.dispose();
        }
        body.shown.clear();
    }

    public void onShow() {
        shown = true;
    }

    public void onHide() {
        shown = false;
    }

    /** The bar keeps its own width; the height is the one given. */
    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, Math.min(width, barWidth), height);
    }

    /**
     * The header takes the height of a page list row pair above the first grid row; the entries
     * follow at the grid's row pitch.
     */
    @Override
    public void layout(float x, float y, float width, float height) {
        float top = frame.rowLineOrigin.y > y ? frame.rowLineOrigin.y : y + frame.rowHeight * 2f;
        header.setBounds(x, y, width, top - y);
        body.setBounds(x, top, width, Math.max(0f, height - (top - y)));
        body.place(entries, frame.rowHeight, frame.lineWidth);
        // The background fills the bar's bounds, in screen coordinates (it is drawn at 0, 0).
        shapeBuilder.addLine(x + width / 2f, y, x + width / 2f, y + height, width);
        background = shapeBuilder.build(shapes);
    }

    /** Draws the entries, one per grid row; the grid draws them scrolled with its rows. */
    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible || !shown) {
            return;
        }
        for (Widget entry : body.shown) {
            if (entry.isVisible()) {
                entry.draw(batch, parentAlpha);
            }
        }
    }

    @Override
    public void dispose() {
        release();
        super.dispose();
    }

    /** The column of entries; drawn on its own it is the bar's right edge, the entries being drawn by the bar. */
    public static final class Body extends BaseWidget {
        /** The entries placed last, which the body draws. */
        final List<Widget> shown = new ArrayList<>();
        private final float lineColor;

        Body(Context context, float lineColor) {
            super(context);
            this.lineColor = lineColor;
        }

        /** Places the entries one per row, at the given row height and line width. */
        void place(List<Widget> entries, float rowHeight, float lineWidth) {
            shown.clear();
            shown.addAll(entries);
            float rowY = y;
            for (Widget entry : entries) {
                entry.setBounds(x + Metrics.padding, rowY, width - Metrics.padding * 2f, rowHeight);
                rowY += rowHeight + lineWidth;
            }
        }

        /** Draws the line that parts the bar from the grid. */
        @Override
        public void draw(GroupBatch batch, float parentAlpha) {
            if (!visible) {
                return;
            }
            batch.setPackedColor(lineColor);
            batch.draw(shapes, x + width - 1f, y, 1f, height);
        }
    }
}

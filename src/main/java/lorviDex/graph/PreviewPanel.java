package lorviDex.graph;

import lorviDex.app.Context;
import lorviDex.dial.Knob;
import lorviDex.util.Functions;
import lorviDex.geom.FloatBox;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.LayoutGroup;
import lorviDex.layout8.PaddedItem;
import lorviDex.all.GroupBatch;
import lorviDex.touch.TouchDispatcher;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.WidgetPool;
import lorviDex.base.BaseWidget;

import java.util.List;

/**
 * A preview panel laying out a row of knobs over a preview label.
 */
public final class PreviewPanel extends BaseWidget implements Functions, ClickListener {

    /** Click listener callback for clicks */
    private ClickListener listener;
    /** List of knob items in the preview panel */
    public List<Knob> items;
    /** Index reported to the click listener */
    private final int pointIndex;
    /** Pool of knobs created through {@link #get()} */
    public final WidgetPool<Knob> itemSelector = new WidgetPool<>(this);
    /** Band around the vertical center of the panel */
    private final FloatBox paint = new FloatBox();
    /** Label drawn behind the items */
    private final LabelWidget previewLabel = new LabelWidget(context, "geq-preview");
    private final TouchDispatcher touchHandler = new TouchDispatcher(this, this, null);
    /** Number of items laid out */
    public int selectedIndex;

    /**
     * @param c1 Model/view context
     */
    public PreviewPanel(Context c1) {
        super(c1);
        pointIndex = 0;
    }

    @Override
    public final void layout() {
        float padding = Metrics.padding;
        // The band is centred vertically and is twice the padding high.
        float centerY = y + height * 0.5f;

        paint.x = x;
        paint.width = width;
        paint.y = centerY - padding;
        paint.height = padding * 2;

        // Horizontal layout for preview items
        LayoutGroup group = new LayoutGroup(1);
        // selectedIndex counts the knobs laid out and must not exceed items.size().
        for (int i1 = 0; i1 < selectedIndex; i1 = i1 + 1) {
            group.addChild(items.get(i1), 1.0f);
        }

        new PaddedItem(group.getLayout()).getLayout().setBounds(x, y, width, height);

        previewLabel.setBounds(x, y, width, height);
    }

    @Override
    public final void draw(GroupBatch f1, float f2) {
        if (!visible) return;
        // The label is drawn before the children, so the knobs appear over it.
        previewLabel.draw(f1, f2);
        super.draw(f1, f2);
    }

    @Override
    public final boolean touchDown(float f1, float f2, int i) {
        touchHandler.press(0);
        return true;
    }

    @Override
    public final void touchDragged(float f1, float f2) {
        touchHandler.drag(f1, f2);
    }

    @Override
    public final void touchUp(float f1, float f2, int i) {
        touchHandler.release();
    }

    @Override
    public final void onClick(int i1) {
        // pointIndex is always 0, so every click reports index 0.
        if (listener != null)
            listener.onClick(pointIndex);
    }

    @Override
    public final Object get() {
        // get() is the pool's factory. Each knob it creates is attached as a child right away.
        Knob j1 = new Knob(context);
        j1.configure(0, 0);
        j1.setCentered(true);
        j1.showLabel = true;

        addChild(j1);
        return j1;
    }
}

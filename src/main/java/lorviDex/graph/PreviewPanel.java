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
     * @param context Model/view context
     */
    public PreviewPanel(Context context) {
        super(context);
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
        for (int itemIndex = 0; itemIndex < selectedIndex; itemIndex = itemIndex + 1) {
            group.addChild(items.get(itemIndex), 1.0f);
        }

        new PaddedItem(group.getLayout()).getLayout().setBounds(x, y, width, height);

        previewLabel.setBounds(x, y, width, height);
    }

    @Override
    public final void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) return;
        // The label is drawn before the children, so the knobs appear over it.
        previewLabel.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    @Override
    public final boolean touchDown(float localX, float localY, int pointer) {
        touchHandler.press(0);
        return true;
    }

    @Override
    public final void touchDragged(float localX, float localY) {
        touchHandler.drag(localX, localY);
    }

    @Override
    public final void touchUp(float localX, float localY, int pointer) {
        touchHandler.release();
    }

    @Override
    public final void onClick(int position) {
        // pointIndex is always 0, so every click reports index 0.
        if (listener != null)
            listener.onClick(pointIndex);
    }

    @Override
    public final Object get() {
        // get() is the pool's factory. Each knob it creates is attached as a child right away.
        Knob knob = new Knob(context);
        knob.configure(0, 0);
        knob.setCentered(true);
        knob.showLabel = true;

        addChild(knob);
        return knob;
    }
}

package lorviDex.knobs;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.widgets.Widget;

/**
 * The body of a control or meter: it shows the value of the property it is bound to as a bar
 * filled from the left, values taken as a fraction from 0 to 1. Binding null hides the body.
 */
public class BodyWidget extends Widget implements DataListener<Object> {
    private Property<?> source;
    private String label = "";
    /** Filled fraction of the bar, 0 to 1. */
    private float fraction;

    public BodyWidget(Context context) {
        super(context);
    }

    /** Binds the property and shows its value; null unbinds and hides the body. */
    @SuppressWarnings("unchecked")
    public void bind(Property<?> property) {
        if (source != null) {
            ((Property<Object>) source).removeListener(this);
        }
        source = property;
        setVisible(property != null);
        if (property != null) {
            ((Property<Object>) property).addListener(this);
            dataChanged(property.getValue(), this);
        }
    }

    public void bindValue(Property<?> property) {
        bind(property);
    }

    public void setProperty(Property<?> property) {
        bind(property);
    }

    /** Binds the property and names it, e.g. "Pan". */
    public void bindLabeled(Property<?> property, String label) {
        setText(label);
        bind(property);
    }

    public boolean isBound() {
        return source != null;
    }

    public boolean isShown() {
        return visible && source != null;
    }

    public String getText() {
        return label;
    }

    public void setText(String label) {
        this.label = label == null ? "" : label;
    }

    @Override
    public void dataChanged(Object value, Object origin) {
        if (value instanceof Number) {
            fraction = Math.max(0f, Math.min(1f, ((Number) value).floatValue()));
        } else if (value instanceof Boolean) {
            fraction = (Boolean) value ? 1f : 0f;
        }
    }

    /** The bar always spans the bounds; there is nothing to place. */
    @Override
    protected void layout() {
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) {
            return;
        }
        drawBorder(batch, x, y, width, height, 1.0f);
        batch.a(shapes, x, y, width * fraction, height);
    }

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

    @Override
    public void dispose() {
        bind(null);
    }
}

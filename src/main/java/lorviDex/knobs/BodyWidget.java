package lorviDex.knobs;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.choice.Choices;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.datamodel.TypedKey;
import lorviDex.widgets.Widget;

/**
 * The body of a control or meter: it shows the value of the property it is bound to as a bar
 * filled from the left, values taken as a fraction from 0 to 1. Binding null hides the body.
 */
public class BodyWidget extends Widget implements DataListener<Object> {
    private Property<?> source;
    /**
     * The channel context the body shares with the other controls of its group, so they act on the
     * same channel binding; null when the body is bound on its own.
     */
    public lorviDex.binding.ChannelContext channelContext;
    private String label = "";
    /** Filled fraction of the bar, 0 to 1. */
    private float fraction;
    /** Turns the bound values into fractions; null when they are fractions already. */
    private Choices scale;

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
        scale = null;
        setVisible(property != null);
        if (property != null) {
            ((Property<Object>) property).addListener(this);
            dataChanged(property.getValue(), this);
        }
    }

    /**
     * Binds the property, whose values the value type turns into the filled fraction (for a
     * property that holds display values rather than fractions); null unbinds.
     */
    public void bind(Property<?> property, Choices scale) {
        bind(property);
        this.scale = scale;
        if (property != null) {
            dataChanged(property.getValue(), this);
        }
    }

    /** Binds the property the node has under the key; a null node unbinds and hides the body. */
    public <T> void bind(ContainerNode node, TypedKey<T> key) {
        bind(node != null ? node.get(key) : null);
    }

    /** As {@link #bind(ContainerNode, TypedKey)}: the node's parameter under the key. */
    public <T> void bindParam(ContainerNode node, TypedKey<T> key) {
        bind(node, key);
    }

    /** Binds the node's parameter of the given name; a node without it hides the body. */
    public void bindParam(ContainerNode node, String name) {
        bind(node != null ? node.getAdapterByName(name) : null);
    }

    /** Binds the value of the node's child of the given name, as bindParam. */
    public void bindNode(ContainerNode node, String name) {
        bindParam(node, name);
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
            float v = ((Number) value).floatValue();
            if (scale != null) {
                v = scale.toNormalized(v);
            }
            fraction = Math.max(0f, Math.min(1f, v));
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

package lorviDex.layout2;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.base.BaseWidget;
import lorviDex.ui3.BooleanCallbackE;

/**
 * Base class for panels that paint an item.
 * @param <T> item
 */
public abstract class BasePanel<T> extends BaseWidget implements PaintTarget<T>, BooleanCallbackE {

    public BasePanel(Context base) {
        super(base);
    }

    /** This panel or the first widget under it of the given type, or null. */
    public final <W> W find(Class<W> type) {
        return findIn(this, type);
    }

    private static <W> W findIn(lorviDex.widgets.Widget widget, Class<W> type) {
        if (type.isInstance(widget)) {
            return type.cast(widget);
        }
        if (widget instanceof BaseWidget) {
            for (lorviDex.widgets.Widget child : ((BaseWidget) widget).children) {
                W found = findIn(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onSelect(boolean selected) {

    }

    /** Each layout pass of the panel goes through {@link #onLayout()}. */
    @Override
    protected void layout() {
        onLayout();
    }

    /**
     * Places the panel's controls in its bounds. By default the children are laid out as by any
     * widget; panels that place their controls by hand override this.
     */
    public void onLayout() {
        super.layout();
    }

    /**
     * Shows the item: the panel is bound to it as a node through {@link #bindNode}. Panels that
     * take their item typed override this instead.
     */
    @Override
    public void paint(T item, Channel channel, ConsoleBase<?> console) {
        bindNode((ContainerNode) item, channel, console);
    }

    /**
     * Binds the panel's controls to the node of the item shown (a document or EQ of the channel);
     * by default through {@link #bindParameters}.
     */
    public void bindNode(ContainerNode node, Channel channel, ConsoleBase console) {
        bindParameters(node, channel, console);
    }

    /**
     * Binds the panel's controls to the node of the item shown. A panel with no controls of its
     * own to bind is shown while it has a node and hidden without one.
     */
    public void bindParameters(ContainerNode node, Channel channel, ConsoleBase console) {
        setVisible(node != null);
    }
}

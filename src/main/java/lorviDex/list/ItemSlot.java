/*
 * Renders the content widget for one slot, choosing it from the choice that an integer property
 * selects and rebuilding it when that property's channel reports a load. bind stores the channel,
 * console and index property and attaches a GatedSink that calls onLoadFinished. Each call turns
 * the selected choice into a Source through the SlotFactory, builds a widget from it and hands
 * that widget to the SelectionHandler. The handler is the slot itself unless a ListView has taken
 * over through setListener. ActionSlot and SelectSlot differ in their caption widget and in what a
 * missing value hides.
 */
package lorviDex.list;

import lorviDex.app.Context;
import lorviDex.base.Grouper;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.LoadListener;
import lorviDex.datamodel.Node2;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.document.ValueProvider;
import lorviDex.dynamic.DynamicWidget;
import lorviDex.dynamic.FillerWidget;
import lorviDex.layout2.BasePanel;
import lorviDex.observe.Property;
import lorviDex.routing3.NodeFactory;
import lorviDex.guard.GatedSink;
import lorviDex.tasks.Task;
import lorviDex.ui3.BooleanCallbackE;
import lorviDex.widgets.Widget;
import lorviDex.widget.Widgets;

/// Shows the content widget for the selected choice of a slot.
public abstract class ItemSlot<T extends Widget & BooleanCallbackE> extends DynamicWidget<T> implements SelectionHandler<T>, LoadListener, BooleanCallbackE {

    /**
     * An earlier sink is released before the new one is bound. onLoadFinished then runs once, so
     * the slot shows content without waiting for a load event.
     */
    public final void bind(Channel data, ConsoleBase<?> console, String value, Property<Integer> model) {
        this.model = data;
        source = console;
        indexSource = model;
        if (activeTask != null) {
            activeTask.release();
        }
        activeTask = new GatedSink(value, this);
        activeTask.bind(data.properties);
        onLoadFinished(null, value, this);
    }

    @Override
    public final void resetState() {
        super.resetState();
        if (activeTask != null) {
            activeTask.release();
        }
    }

    @Override
    public final void onLoadFinished(Node2 node, String name, Object source) {
        // Without an index property there is no selection, so a placeholder choice goes to the
        // factory instead.
        if (indexSource == null) {
            loadEmpty();
            return;
        }
        // The property's integer value picks an entry from its value type; a value of 2 loads the
        // entry at index 2.
        int selectedIndex = indexSource.getValue();
        render(findSource(indexSource.getValueType().get(selectedIndex)));
    }

    private void loadEmpty() {
        // The factory decides what to answer for this placeholder choice; a null answer makes
        // render fall back to createPlaceholder.
        ChoiceItem placeholder = new ChoiceItem("", Integer.MIN_VALUE, Integer.MIN_VALUE);
        render(findSource(placeholder));
    }

    private Source<T> findSource(ChoiceItem item) {
        // The slot index is passed on, so the factory can answer differently per slot.
        return factory.load(textStyle, item, slotIndex);
    }

    /**
     * Picks one of three widgets: the placeholder when there is no source, a caption of the key
     * for a keyed source in any slot but 0, or the source's own widget. selected is false for a
     * caption and otherwise copies isReady, which for Item is true only while loaded is false.
     * ListView reads it to decide where the widget goes.
     */
    private void render(Source<T> source) {
        T item;
        if (source == null) {
            // No source: use the placeholder
            item = createPlaceholder();
        } else if (slotIndex != 0 && source.getKey() != null) {
            // Keyed entries in non-zero slots show a caption
            selected = false;
            item = createItem(source.getKey());
        } else {
            selected = source.isReady();
            item = source.create(game);
        }
        swapContent(item);
    }

    /**
     * listener.onSelected runs before draw, so a ListView has worked out its unselected flag from
     * selected before placing the widget. The old widget is reset and notified before current is
     * replaced.
     */
    private void swapContent(T item) {
        // Release the previous content widget
        if (current != null) {
            current.resetState();
            current.notifyListeners();
        }

        listener.onSelected(item);
        // The stored channel and console are bound here, and the subclasses may hide the whole
        // slot at this step.
        renderSlot(item, model, source);
        // The widget is only placed once the slot has been given a width.
        if (width > 0) {
            listener.draw(item);
        }
        current = item;
    }

    /// Binds channel data into the given content item.
    abstract void renderSlot(T item, Channel data, ConsoleBase<?> console);

    abstract T createPlaceholder();

    /// Creates a caption widget for a keyed entry.
    protected abstract T createItem(String key);


    /// The content widget shown now, or null before one is rendered.
    public final T getContent() {
        return current;
    }

    /// Places the content item at its cell's position and uses the cell's size.
    @Override
    public final void draw(Widget item) {
        DynamicWidget cell = this;
        item.setBounds(cell.x, cell.y, cell.width, cell.height);
    }

    /// Passes the current active state to a new content widget.
    @Override
    public final void onSelected(T item) {
        // enabled holds the last onSelect value, so a widget swapped in later starts in the same
        // state; it is false until onSelect is first called.
        item.onSelect(enabled);
    }


    /// Marks this cell as active or inactive.
    /// Propagates to the content widget immediately.
    @Override
    public final void onSelect(boolean active) {
        enabled = active;
        // Before any content is rendered the filler, whose onSelect does nothing, takes it.
        ((BooleanCallbackE) getShown()).onSelect(active);
    }

    /**
     * Placeholder the slot shows before any content, so the cast in onSelect always has a
     * BooleanCallbackE to work on.
     */
    static final class SlotFiller extends FillerWidget implements BooleanCallbackE {
        // Empty cell
        public SlotFiller(Context context) {
            super(context);
        }

        @Override
        public final void onSelect(boolean selected) {
        }
    }

    /**
     * The slot starts hidden, with SlotFiller shown and itself as listener. The node factory comes
     * from a Grouper built on the same context.
     */
    ItemSlot(Context context, SlotFactory<T> model, int slotIndex) {
        super(context, new SlotFiller(context));
        this.factory = model;
        this.slotIndex = slotIndex;
        var grouper = new Grouper(context);
        this.textStyle = grouper.routing.nodeFactory;
        visible = false;
    }

    /**
     * ListView calls this from its constructor, which sends onSelected and draw to the view
     * instead of to this slot.
     */
    public final void setListener(ListView listener) {
        this.listener = listener;
    }

    protected final SlotFactory<T> factory;
    private boolean enabled;
    protected SelectionHandler<T> listener = this;
    protected final NodeFactory textStyle;

    protected Channel model;
    protected ConsoleBase<?> source;
    protected Property<Integer> indexSource;

    /**
     * Set by render on every swap and read by ListView.onSelected.
     */
    public boolean selected;
    protected final int slotIndex;

    private Task activeTask;

    public static final class ActionSlot extends ItemSlot {
        public ActionSlot(Context context, SlotFactory<BasePanel<Document2>> factory, int slotIndex, ValueProvider<Document2> source) {
            super(context, factory, slotIndex);
            valueProvider = source;
        }

        @Override
        final Widget createPlaceholder() {
            return new BasePanel<Document2>(game) {
                @Override
                public final void bindNode(ContainerNode doc, Channel channel, ConsoleBase console) {
                }
            };
        }

        @Override
        protected final Widget createItem(String key) {
            return new Widgets.OptionButton(game, key);
        }

        @Override
        final void renderSlot(Widget item, Channel data, ConsoleBase console) {
            // Render the item using the given channel data
            BasePanel doc = (BasePanel) item;
            // A null document hides both the slot and the item. Otherwise the slot takes the
            // item's visibility after paint, which for an OptionButton caption means shown.
            var matched = valueProvider.getValue(data);

            if (matched == null) {
                setVisible(false);
                doc.setVisible(false);
                return;
            }
            doc.paint(matched, data, console);
            setVisible(doc.isVisible());
        }

        protected ValueProvider<Document2> valueProvider;
    }

    public static final class SelectSlot extends ItemSlot {
        public SelectSlot(Context context, SlotFactory<BasePanel<EqProperties>> factory, int slotIndex, ValueProvider<EqProperties> source) {
            super(context, factory, slotIndex);
            valueProvider = source;
        }

        @Override
        final Widget createPlaceholder() {
            return new BasePanel<EqProperties>(game) {
                @Override
                public final void bindNode(ContainerNode doc, Channel channel, ConsoleBase console) {
                }
            };
        }

        @Override
        protected final Widget createItem(String key) {
            return new Widgets.OptionLabel(game, key);
        }

        @Override
        final void renderSlot(Widget item, Channel data, ConsoleBase console) {
            // Render the item using the given channel data
            BasePanel doc = (BasePanel) item;
            var matched = valueProvider.getValue(data);

            // Unlike ActionSlot, a null value hides only the slot and leaves the item's own
            // visibility as it is.
            if (matched == null) {
                setVisible(false);
                return;
            }
            doc.paint(matched, data, console);
            // OptionLabel's paint changes nothing, so for a caption the slot copies the label's
            // current visibility.
            setVisible(doc.isVisible());
        }

        protected final ValueProvider<EqProperties> valueProvider;
    }

}

package lorviDex.list;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widget3.BindableButton;
import lorviDex.channel6.Params;
import lorviDex.datamodel.LoadListener;
import lorviDex.datamodel.Node2;
import lorviDex.control.Controllable;
import lorviDex.document.ValueProvider;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.observe.Property;
import lorviDex.routing3.NodeFactory;
import lorviDex.selector.DefaultSelector;
import lorviDex.selector.ModelSelector;
import lorviDex.guard.GatedSink;
import lorviDex.tasks.Task;
import lorviDex.ui3.BooleanCallbackE;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;
import lorviDex.widget.ViewBase;

/**
 * Panel with a title button, an item selector and one slot showing the selected item; starts
 * hidden until an item loads.
 */
public abstract class ItemPanel<P, T extends Widget & BooleanCallbackE> extends ViewBase implements SlotFactory<T>, ValueProvider<P>, LoadListener {

    protected abstract void applyItem(P content);

    protected abstract ItemSlot<T> createSlot();

    @Override
    public final void handleInput(OverviewDevice pad) {
    }

    @Override
    public void onSelect(boolean selected) {
        // Selecting collapses the panel: the title bar and, when it has a selection, the selector
        // are hidden.
        collapsed = selected;
        titleBar.setVisible(!selected);
        if (itemLayout.hasSelection()) {
            itemLayout.setVisible(!selected);
        }
        slot.onSelect(selected);
    }

    /// Shows the item for the given [Controllable]'s property, if any.
    public void showItem(String value, Controllable model, Channel data, ConsoleBase<?> console) {
        Property<Integer> mapping = null;
        if (model != null) {
            // A null model shows the item without a selector.
            mapping = model.getMode();
        }
        showItemAt(value, mapping, data, console);
    }

    /// Resolves the property at the given path and shows the item for its model parameter.
    protected final void showItem(String value, Channel channel, ConsoleBase<?> console) {
        // The path is expected to resolve; a missing child leaves button null and the next call
        // fails.
        var button = channel.properties.getChildByPath(value);
        var model = button.getAdapter(Params.model);
        showItemAt(value, model, channel, console);
    }

    protected final void showItemAt(String value, Property<Integer> model, Channel channel, ConsoleBase<?> console) {
        currentData = channel;
        // A new gated sink is made on every call; the previous one is released first.
        if (activeTask != null) {
            activeTask.release();
        }
        activeTask = new GatedSink(value, this);
        activeTask.bind(channel.properties);

        if (model == null) {
            itemLayout.setVisible(false);
            slot.bind(channel, console, value, null);
        } else {
            itemLayout.setSelection(model);
            itemLayout.setVisible(!collapsed);
            slot.bind(channel, console, value, model);
        }
        // Loads the item at once instead of waiting for the first change.
        onLoadFinished(null, value, this);
    }

    /// Reloads the item for the current channel.
    ///
    /// Hides the panel when there is no item, showing it otherwise.
    @Override
    public final void onLoadFinished(Node2 bindingBase, String path, Object sourceProperty) {
        titleBar.resetState();
        P data = getValue(currentData);
        // With no value for the current channel the panel hides and applyItem is not called.
        if (data == null) {
            setVisible(false);
            return;
        }
        applyItem(data);
        setVisible(true);
    }

    @Override
    public final void layoutChildren() {
        float gap = Metrics.gap;

        // Outer layout positions the main content area
        var container = new DockLayout(gap);
        if (!collapsed) {
            var layout = new DockLayout(Metrics.gap);
            var buttons = new FlexLayout(0, gap);
            // Title bar, then the item selector when visible
            buttons.addChild(titleBar);
            if (itemLayout.isVisible()) {
                buttons.addChild(itemLayout);
            }
            // Let subclasses add to the layouts
            applyLayout(layout, buttons);
            layout.centerChild = buttons.getLayout();
            // Width is measured before docking so the left column takes its natural width.
            layout.measureWidth();
            container.setLeftChild(layout.getLayout());
        }
        applyFrame(container);

        // Insets the container by one gap at the top and bottom.
        container.setBounds(x, y + gap, width, height - gap * 2.0F);
    }

    /// Places the slot in the frame layout.
    protected void applyFrame(DockLayout l) {
        l.centerChild = slot;
        if (content != null) {
            l.setBottomChild(content);
        }
    }

    /// Hook for adding elements to the title layouts.
    protected void applyLayout(DockLayout main, LinearLayout items) {
    }

    @Override
    public final void resetState() {
        super.resetState();

        if (activeTask != null) {
            activeTask.release();
        }
    }

    public ItemPanel(Context context) {
        super(context);
        this.titleBar = new BindableButton.OnOffButton(game);
        this.slot = createSlot();
        // Hidden until onLoadFinished finds a value.
        visible = false;
        addChild(titleBar);
        addChild(itemLayout);
        addChild(slot);
    }

    protected final BindableButton titleBar;
    final DefaultSelector itemLayout = new ModelSelector(game) {
        @Override
        public final Item<?>[] getModels() {
            NodeFactory textStyle = ItemPanel.this.theme.routing.nodeFactory;
            var buttons = new Item[options.length];
            for (int i = 0; i < options.length; i++) {
                var option = options[i];
                // Each option is loaded for slot 0.
                buttons[i] = ItemPanel.this.load(textStyle, option, 0);
            }
            return buttons;
        }
    };

    /** The item selector, under the name the panels use. */
    protected final DefaultSelector selector = itemLayout;
    /** A widget shown below the slot (e.g. a panel's route view); null for none. */
    private Widget content;

    /** Shows the widget below the slot. */
    protected final void setContent(Widget content) {
        if (this.content != null) {
            removeChild(this.content);
        }
        this.content = content;
        addChild(content);
    }

    protected Channel currentData;
    protected final ItemSlot<T> slot;
    private Task activeTask;
    private boolean collapsed;
}

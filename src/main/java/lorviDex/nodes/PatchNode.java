/*
 * Builds an editor for a patch's settings. loadPatch reads a list of ActionNode items from a
 * Parameter2 and turns each one into a text field, an on/off button or a chain of SelectorNode
 * lists, each wrapped in a titled NodeView. All these widgets read and write one DevsonObject
 * taken from the patch, and dispose hands that object back through patch.onItemAdded. Widget
 * creation, selection changes and child disposal run as DeferredAction tasks, so their effects
 * appear only after the current call returns. SelectorNodes report back through NodeListener:
 * onRefresh re-evaluates each view's visibility condition, and onLayout lays the row out again.
 */
package lorviDex.nodes;

import lorviDex.action2.ActionNode;
import lorviDex.app.Context;
import lorviDex.stored.StoredBoolean;
import lorviDex.stored.StoredString;
import lorviDex.component.Component2;
import lorviDex.component.Container;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.labels.LabelWidget;
import lorviDex.delay3.Overlay;
import lorviDex.popup.Dialog;
import lorviDex.geom.Vec2;
import lorviDex.label2.TextLabel;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.lists.SelectableList;
import lorviDex.data.DataAdapter;
import lorviDex.layer.Parameter2;
import lorviDex.layer.Markers;
import lorviDex.all.GroupBatch;
import lorviDex.devson.DevsonObject;
import lorviDex.tabs.Scrollbar;
import lorviDex.task.DeferredAction;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;

public final class PatchNode extends Container<PatchNode.NodeView> implements NodeListener {

    private Parameter2 patch;
    /**
     * Settings object shared by every editor widget and by each item's visibility condition.
     */
    private DevsonObject key;

    public PatchNode(Context ctx) {
        super(ctx);
    }

    /**
     Populates the node list from a patch's settings model.
     Items with sub-choices (or of type 4) become selector nodes, other items
     of type 3 become a text field and of type 0 an on/off button.

     @param patch The parameter exposing the settings model.
     @param scaledItems Item ids passed to each item's child filter.
     */
    public final void loadPatch(Parameter2 patch, @Markers.Scaled int[] scaledItems) {
        this.patch = patch;
        key = patch.toSettings();
        // Children are filtered and sorted right away, before the deferred task builds widgets
        // from the same items.
        var items = patch.createBuffer();
        // Filter and sort the children of each item.
        for (Object entry : items.items) {
            ActionNode node = (ActionNode) entry;
            node.filterChildren(scaledItems);
            node.sortChildren();
        }
        var launch = new DeferredAction(() -> {
            for (Object entry : items.items) {
                ActionNode item = (ActionNode) entry;
                // A leaf of type 3 becomes a text field defaulting to an empty string, and a leaf
                // of type 0 becomes an on/off button defaulting to false; any other leaf type gets
                // no widget.
                if (item.children.isEmpty() && item.flags != 4) {
                    switch (item.flags) {
                        case 3 -> {
                            var field = new Overlay(context, item.title);
                            field.setHeight(Metrics.rowHeight * 2.0f);
                            field.bind(new StoredString(item.key, key, ""));
                            addNode(field, item);
                        }
                        case 0 -> {
                            BindableButton button = new BindableButton.OnOffButton(context, item.title);
                            button.setHeight(Metrics.rowHeight * 2.0f);
                            button.bindValue(new StoredBoolean(item.key, key, false));
                            addNode(button, item);
                        }
                    }
                } else {
                    var selector = new SelectorNode(context, item, key, this, false);
                    selector.flushStack();
                    addNode(selector, item);
                }
            }
            // Lays out only once the node has a width, so loading before the first layout does not
            // place children in a zero-wide area.
            if (width > 0) layout();
        });
        launch.schedule();
    }

    @Override
    public final void dispose() {
        super.dispose();
        if (patch != null) {
            // Hands the edited settings back to the patch after the parent's disposal.
            patch.onItemAdded(key);
        }
        // Children are disposed later in a deferred task, not inside this call.
        var task = new DeferredAction(() -> disposeAll(children));
        task.schedule();
    }

    private void addNode(Widget decorated, ActionNode source) {
        // Wraps the widget together with its source item, so the item's visibility condition and
        // help text can be reached from the view.
        var container = new NodeView(context, source);
        container.addChild(decorated);
        addChild(container);
    }

    @Override
    public final void onRefresh() {
        for (var child : children) {
            // Views without a condition keep whatever visibility they already have.
            if (child.node.condition != null) {
                child.setVisible(child.node.condition.get(key));
            }
        }
    }

    @Override
    public final void onLayout() {
        if (width > 0) layout();
    }

    @Override
    public final LayoutItem createLayout() {
        // Places every NodeView in one row, in the order in which they were added.
        var row = new RowLayout(4, Metrics.margin);
        row.crossAlign = 1;
        for (var child : children) {
            row.addChild(child);
        }
        return row.getLayout();
    }

    static final class NodeView extends Component2 implements ClickListener {

        private final LabelWidget divider;
        private final TextLabel valueBox;
        /**
         * Help button, shown only when the item has group text; clicking it opens that text in a
         * dialog.
         */
        private final Button valueLabel = new Button(context, "?", 0);
        private final ActionNode node;

        public NodeView(Context ctx, ActionNode node) {
            super(ctx);
            this.node = node;
            divider = new LabelWidget(ctx);
            valueBox = new TextLabel(ctx, node.title);
            if (node.getGroup() != null) {
                valueLabel.setSize(Metrics.iconSize, Metrics.iconSize);
                valueLabel.listener = this;
            } else {
                valueLabel.setVisible(false);
            }
            addChild(divider);
            addChild(valueBox);
            addChild(valueLabel);
        }

        @Override
        public final Vec2 getSize() {
            // The size is measured from a freshly built layout on each call.
            return createLayout().getSize();
        }

        @Override
        public final LayoutItem createLayout() {
            var toolbar = new DockLayout(0.0f);
            toolbar.center = valueBox;
            if (valueLabel.isVisible()) {
                toolbar.setRightChild(valueLabel);
            }
            // Index 3 is the wrapped editor: the constructor adds the divider, title and help
            // button first, and addNode adds the editor fourth. The help button counts toward this
            // index even when hidden.
            var valueField = children.get(3);
            // The title bar takes the editor's width and the title's height.
            toolbar.setSize(valueField.getSize().x, valueBox.getSize().y);
            var layout = new LinearPanel(toolbar.getLayout(), divider, valueField);
            return layout.getLayout();
        }

        @Override
        public final void onClick(int action) {
            var help = new Dialog(context);
            help.setTitle("Help: " + node.title);
            help.setLabelText(node.getGroup());
            help.addButton("Ok", null);
            help.buildMenu();
        }
    }

    static final class SelectorNode extends Component2 implements DataListener {

        /**
         * Sub-selector for the chosen choice's own children; null when no choice, or a leaf
         * choice, is selected.
         */
        private SelectorNode next;

        private final SelectableList<String, BindableButton> choices;
        /**
         * Starts at -1, meaning nothing is chosen, so the constructor's applySelection call
         * returns without changes.
         */
        private final Property<Integer> selection  = DataAdapter.ofValue(-1);
        private final NodeListener listener;
        private final DevsonObject key;
        private final ActionNode source;

        public SelectorNode(Context ctx, ActionNode src, DevsonObject key, NodeListener layout, boolean simple) {
            super(ctx);
            this.key = key;
            this.listener = layout;
            this.source = src;
            choices = new SelectableList<>(ctx);
            choices.setItemHeight(3.0f * Metrics.rowHeight);
            for (int i = 0; i < src.children.size(); i++) {
                // Create entry.
                var item = src.children.get(i);
                BindableButton choice;
                // Choices that have children are shown as ScopeNode buttons, and leaves as plain
                // buttons.
                if (item.children.isEmpty()) {
                    choice = new BindableButton(ctx, item.title);
                } else {
                    choice = new ScopeNode(ctx, item.title);
                }
                choices.addItem(choice);
            }
            choices.setSelectionHandler(selection);
            addChild(choices);
            // Add listeners.
            selection.addListener(this);
            // Toggle children as needed.
            applySelection(selection.getValue(), simple ? null : this);
        }

        /**
        Selects the choices along the path stored in the settings,
        descending into the sub selectors.
        */
        public final void flushStack() {
            // The stored path is used as a stack: one index is popped per level, starting at this
            // node.
            var matches = source.findPath(key);
            if (matches.isEmpty()) {
                return;
            }
            new DeferredAction(() -> {
                var node = this;
                while (true) {
                    var branch = (Integer) matches.pop();
                    // The node passes itself as the reason, so its applySelection treats the
                    // change as a restore.
                    node.selection.setValue(branch, node);
                    // Stops when the path runs out or the current node has no sub-selector.
                    if (matches.isEmpty() || node.next == null) {
                        break;
                    }
                    node = node.next;
                }
            }).schedule();
        }

        @Override
        public final void setBounds(float x, float y, float w, float h) {
            super.setBounds(x, y, w, h);
        }

        @Override
        public final Vec2 getSize() {
            return createLayout().getSize();
        }

        @Override
        public final LayoutItem createLayout() {
            var mainRow = new RowLayout(0, Metrics.margin);
            mainRow.addChild(choices);
            if (next != null) {
                mainRow.addChild(next);
            }
            return mainRow.getLayout();
        }

        private void applySelection(Integer sel, Object issuer) {
            var launch = new DeferredAction(() -> {
                // Remove sub UI.
                boolean changed = false;
                // Any previous sub-selector is removed first, so each node has at most one nested
                // level below it.
                if (next != null) {
                    removeChild(next);
                    next = null;
                    changed = true;
                }
                // An index out of range, such as the initial -1, only clears the sub-selector, and
                // triggers a relayout only if one was removed.
                if (sel.intValue() < 0 || sel.intValue() >= source.children.size()) {
                    if (changed) listener.onLayout();
                    return;
                }
                var child = source.children.get(sel);
                // Settings are written only when the item has a key and the change did not come
                // from this node itself. A restore from flushStack therefore leaves the stored
                // value alone and skips onRefresh.
                if (source.key != null) {
                    // Update key.
                    if (issuer != this) {
                        // Stores the choice's value under the item's key according to its runtime
                        // type; for example, a Float 0.5 goes through putFloat. A null value or
                        // any other type writes nothing, but onRefresh still runs.
                        if (child.value != null) {
                            // Flush value.
                            if (child.value instanceof Integer) {
                                key.putInt(source.key, (int) child.value);
                            } else if (child.value instanceof Float) {
                                key.putFloat(source.key, (float) child.value);
                            } else if (child.value instanceof String) {
                                key.putString(source.key, (String) child.value);
                            } else if (child.value instanceof Boolean) {
                                key.putBoolean(source.key, (boolean) child.value);
                            }
                        }
                        listener.onRefresh();
                    }
                }
                // Create sub UI.
                if (!child.children.isEmpty()) {
                    // The nested selector gets simple set to true after a user pick and false
                    // after a restore.
                    next = new SelectorNode(context, child, key, listener, issuer != this);
                    addChild(next);
                    changed = true;
                }
                if (changed) {
                    listener.onLayout();
                }
            });
            launch.schedule();
        }

        @Override
        public final void dataChanged(Object newValue, Object issuer) {
            applySelection((Integer) newValue, issuer);
        }
    }

    static final class ScopeNode extends BindableButton {

        /**
         * The scrollbar is held only in this field and is not added as a child, so layout,
         * dispose, notifyListeners and draw forward to it explicitly.
         */
        private final Scrollbar scope;

        public ScopeNode(Context ctx, String title) {
            super(ctx, title);
            scope = new Scrollbar(ctx, 1);
        }

        @Override
        public final void layout() {
            super.layout();
            // Pins the scrollbar to the button's right edge, 15 small sizes wide; with a smallSize
            // of 8 it covers the last 120 units.
            float w = Metrics.smallSize * 15.0f;
            scope.setBounds(x + width - w, y, w, height);
        }

        @Override
        public final void dispose() {
            super.dispose();
            scope.dispose();
        }

        @Override
        public final void notifyListeners() {
            super.notifyListeners();
            scope.notifyListeners();
        }

        @Override
        public final void draw(GroupBatch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            scope.draw(batch, parentAlpha);
        }
    }
}

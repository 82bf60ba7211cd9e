/*
 * Shows the property tree of the currently selected channel as rows that can be expanded. On
 * attach the page builds a TreeContent, listens to the selection channel and shows the channel
 * already selected; each later selection swaps the tree's source. TreeContent listens to every
 * change under the channel's root node and rebuilds its top-level TreeNodePanels in a deferred
 * action. Each TreeNodePanel either shows a leaf value it keeps listening to, or holds one hidden
 * child panel per child node. A click toggles a row, clears its measured size and asks each parent
 * in turn to refresh, ending in TreeContent laying out again.
 */
package lorviDex.datatree;

import lorviDex.task.DeferredAction;
import lorviDex.channel5.Channel;
import lorviDex.container.WidgetContainerImpl;
import lorviDex.container.WidgetContainer;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.RootNode;
import lorviDex.app3.MainFrame;
import lorviDex.handlers.Handler;
import lorviDex.label2.Indicator.StateIcon;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.widget2.LayoutItem;
import lorviDex.observe.Property;
import lorviDex.property.PropertyListener;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;

import java.util.ArrayList;
import java.util.List;

public final class DataTreePanel extends ViewPage implements PropertyListener {


    /**
     * Lets a child panel ask its owner to lay out again: a TreeNodePanel passes the request up to
     * its parent, and TreeContent ends the chain by calling layout().
     */
    interface Refreshable {
        void refresh();
    }

    public DataTreePanel(PageContext pageContext) {
        // The -6 is the same id that PanelFactory maps to this page.
        super(pageContext, -6);
    }

    @Override
    public final int getSortOrder() {
        return 3;
    }

    private TreeContent tree;

    @Override
    public final void attach() {
        context.setTitle("Data tree");
        // The tree must exist before the listener is added, because dataChanged goes through
        // showDataSet, which uses it.
        tree = new TreeContent(context);
        context.setContent(tree);
        ((MainFrame) service).selection.channel.addListener(this);
        // Shows the currently selected channel at once rather than waiting for the next selection
        // change.
        showDataSet(((MainFrame) service).selection.channel.getValue());
    }

    @Override
    public final void detach() {
        ((MainFrame) service).selection.channel.removeListener(this);
        // Stops the root node from notifying a tree that is about to be disposed.
        if (tree.source != null) tree.source.removeListener(tree, "*");
        tree.dispose();
    }

    private void showDataSet(Integer channelIdx) {
        // The selected channel index is used directly into console.channels; a null or
        // out-of-range value throws.
        Channel channel = console.channels[channelIdx.intValue()];
        // The old tree is disposed before the new source is bound and the tree rebuilt.
        tree.dispose();
        tree.setSource(channel);
    }

    @Override
    public final void dataChanged(Object value, Object origin) {
        // The selection channel reports the channel index, so the value is cast to Integer.
        showDataSet((Integer) value);
    }

    final static class TreeContent extends BaseWidget implements Refreshable, NodeListener {

        /**
         * Holds the top-level node panels; layout() reads its children in order.
         */
        private final WidgetContainer container = new WidgetContainerImpl(game);
        /**
         * The root node being listened to; null until the first setSource.
         */
        private RootNode source;

        public TreeContent(Context context) {
            super(context);
            addChild(container);
        }

        public final void setSource(Channel channel) {
            // Drops the previous root's listener so only one source can trigger rebuilds.
            if (source != null) source.removeListener(this, "*");
            source = channel.properties;
            source.addListener(this, "*");
            rebuild();
        }

        private void rebuild() {
            // Deferred, so it reads source when the action runs, not when it was scheduled.
            new DeferredAction(() -> {
                container.removeAllChildren();
                for (Node2 child : source.getChildren()) {
                    TreeNodePanel panel = new TreeNodePanel(game, this, 0);
                    panel.bind(child);
                    container.addChild(panel);
                }
                // Skips layout while the widget has no width yet; layout() runs later once it is
                // sized.
                if (width > 0.0F) {
                    layout();
                }
            }).schedule();
        }

        @Override
        public final void onNodeChanged(Node2 node, String name, Object value) {
            // Any change anywhere under the root ("*") discards every panel and rebuilds, so
            // expanded rows come back collapsed.
            dispose();
            rebuild();
        }

        @Override
        public final void layout() {
            // Vertical column with a gap of seven large units between top-level rows.
            LinearLayout linearLayout = new FlexLayout(0, Metrics.largeUnit * 7.0F);
            linearLayout.orientation = 1;
            for (int i = 0; i < container.children.size(); i++) {
                linearLayout.add(container.children.get(i));
            }
            // The column gets the panel's width and a very large height, so rows are placed
            // without being limited by the panel's own height.
            linearLayout.build().place(x, y, width, 2.1474836E09F);
            container.setBounds(x, y, width, height);
        }

        @Override
        public final void refresh() {
            // Reached when a child row toggles; the whole tree is laid out again.
            layout();
        }
    }

    final static class TreeNodePanel extends BaseWidget implements Refreshable, PropertyListener<Object>, ClickListener {

        /**
         * Row label; its clicks go to onClick just like the icon's.
         */
        private final Handler<TextLabel> nameView = new Handler<>(game, new TextLabel(game, "", Alignment.LEFT), 0);
        /**
         * Expand/collapse icon; hidden for leaf nodes.
         */
        private final Handler<StateIcon> valueView = new Handler<>(game, new StateIcon(game), 0);


        /**
         * Child panels, filled only for nodes without a default adapter.
         */
        private final List<TreeNodePanel> children = new ArrayList<>();
        private final int depth;
        /**
         * Receives refresh requests: the parent row, or TreeContent for a top-level row.
         */
        private final Refreshable parent;
        private Node2 node;
        /**
         * Leaf property this panel listens to; null for branch nodes.
         */
        private Property<Object> value;
        /**
         * Starts collapsed, so child panels are created hidden.
         */
        private boolean expanded = false;
        /** The layout last built for the panel; cleared when the panel must be measured again. */
        private LayoutItem cachedLayout;

        public TreeNodePanel(Context context, Refreshable parent, int depth) {
            super(context);
            this.depth = depth;
            this.parent = parent;
            nameView.clickListener = this;
            valueView.clickListener = this;
            // State 1 is the collapsed look; onClick sets 0 when expanded and 1 when collapsed.
            valueView.view.setState(1);
            addChild(valueView);
            addChild(nameView);
        }

        public final void bind(Node2 target) {
            node = target;
            // Rebinding drops the panels made for the previous node.
            removeChildren(children);
            children.clear();
            // A node with a default adapter is shown as a leaf: no icon, and its value goes into
            // the label.
            if (node.getDefaultAdapter() != null) {
                valueView.setVisible(false);
                Property<Object> value = node.getDefaultAdapter();
                // Detaches from any earlier property before listening to the new one, so one panel
                // never updates from two properties.
                unbind();
                if (value != null) {
                    (this.value = value).addListener(this);
                }
                updateLabel();
            } else {
                valueView.setVisible(true);
                updateLabel();
                for (Node2 child : node.getChildren()) {
                    // One level deeper, which adds one step of left indent.
                    TreeNodePanel panel = new TreeNodePanel(game, this, depth + 1);
                    // New children follow the current expanded state.
                    panel.setVisible(expanded);
                    panel.bind(child);
                    children.add(panel);
                    addChild(panel);
                }
            }
        }

        @Override
        public final void dispose() {
            // Removes the property listener so the property no longer updates a disposed label.
            unbind();
            super.dispose();
        }

        @Override
        public final void dataChanged(Object newValue, Object origin) {
            updateLabel();
        }

        private void unbind() {
            if (value != null) {
                value.removeListener(this);
            }
        }

        private void updateLabel() {
            // The label reads "name: type", and leaves add ": value", which is refreshed on every
            // dataChanged.
            String name = node.getName() + ": " + node.getTypeName();

            if (value != null) {
                name += ": " + value.getValue();
            }

            nameView.view.setText(name);
        }

        @Override
        public final LayoutItem createLayout() {
            // The row docks the icon on the left, lets the name fill the rest, and is 0.7 of the
            // standard row height.
            DockLayout row = new DockLayout(0.0F);
            row.setLeftChild(valueView);
            row.content = nameView;
            row.fill(nameView);
            row.setHeight(Metrics.rowHeight * 0.7F);
            LinearLayout layout = new FlexLayout(0, 0.0F);
            layout.orientation = 1;
            layout.add(row);
            // Collapsed children are left out of the layout as well as hidden.
            if (expanded) {
                LinearLayout childLayout = new FlexLayout(0, Metrics.smallUnit * 7.0F);
                childLayout.orientation = 1;
                for (int i = 0; i < children.size(); i++) {
                    childLayout.add(children.get(i));
                }
                layout.add(childLayout.build());
            }
            // indent nested nodes by their depth
            PaddedItem padded = new PaddedItem(layout.build()).setPadding(0.0F);
            // Each depth step adds seven small units, so a panel at depth 2 gets 14 small units of
            // left padding.
            padded.leftPadding = depth * Metrics.smallUnit * 7.0F;
            return padded.build();
        }

        @Override
        public final void onClick(int which) {
            // The icon and the label both toggle the same state.
            expanded = !expanded;
            for (TreeNodePanel child : children) {
                child.setVisible(expanded);
            }
            valueView.view.setState(expanded ? 0 : 1);
            refresh();
        }

        @Override
        public final void refresh() {
            // Clearing the cached layout and size makes the row be measured again; the request
            // then climbs the parent chain to TreeContent.layout().
            cachedLayout = null;
            setSize(0.0F, 0.0F);
            parent.refresh();
        }

    }

}

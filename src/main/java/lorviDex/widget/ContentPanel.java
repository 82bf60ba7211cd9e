/*
 * Shows a channel's sends either as a PadGrid or as a list of RangeSliders, chosen by how much
 * height each row would get, beside a label. bindData stores the channel, console and send count
 * in the ContentHolder, and hides the panel for channels without linked channels. The holder's
 * layout pass then builds the layer that fits and swaps it in through a deferred action.
 */
package lorviDex.widget;

import lorviDex.app.Context;
import lorviDex.automix2.OverviewDevice;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.task.DeferredAction;
import lorviDex.dial.RangeSlider;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.SplitLayout;
import lorviDex.pad.ItemList;
import lorviDex.pad.PadGrid;
import lorviDex.all.GroupBatch;
import lorviDex.widget2.LayoutItem;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.ResizeListener;

public final class ContentPanel extends ViewBase {
    public ContentPanel(Context context) {
        super(context);
        content = new ContentHolder(context);
        addChild(content);
    }

    @Override
    public final void handleInput(OverviewDevice input) {
    }

    @Override
    public final void bindData(Channel channel, ConsoleBase<?> console) {
        if (channel.hasLinkedChannels()) {
            setVisible(true);
            // The layer shown is kept while its mode fits, so it takes the new channel now.
            if (content.model != channel) {
                if (content.fastLayer != null) content.fastLayer.refreshRows(channel, console);
                if (content.slowLayer != null) content.slowLayer.update(channel, console);
            }
            content.model = channel;
            content.source = console;
            // The send count for this console; the holder's layout divides its height by it.
            content.rowCount = channel.mixer.selectSends(console).length;
        } else {
            setVisible(false);
        }
    }

    @Override
    public final void resetState() {
        content.resetState();
    }

    @Override
    public final void layoutChildren() {
        new SplitLayout(new PaddedItem(content).getLayout(), label).setBounds(x, y, width, height);
    }

    @Override
    public final LayoutItem getLayoutItem() {
        return null;
    }

    @Override
    public final void draw(GroupBatch batch, float alpha) {
        // The label is never added as a child, so it is drawn here before the children.
        label.draw(batch, alpha);
        super.draw(batch, alpha);
    }

    final ContentHolder content;
    private final LabelWidget label = new LabelWidget(game);

    static final class ContentHolder extends BaseWidget {
        public ContentHolder(Context context) {
            super(context);
        }

        @Override
        public final void layoutChildren() {
            // Nothing is built until bindData has stored a channel.
            if (model == null) {
                return;
            }
            // A height of 240 over 12 sends leaves 20 per row; below rowHeightLimit the grid is
            // used, otherwise the slider list.
            boolean useGrid = height / rowCount < Metrics.rowHeightLimit;
            // Only rebuild when the cached child doesn't match the target mode
            if (children.isEmpty()
                || (slowLayer != null && useGrid)
                || (fastLayer != null && !useGrid)) {

                if (useGrid) {
                    // Rows too small: show the grid
                    fastLayer = new PadGrid(game);
                    fastLayer.refreshRows(model, source);
                    // Both layers get the same ResizeListener from settings.
                    fastLayer.listener = settings;
                    fastLayer.setBounds(x, y, width, height);
                    refreshChildren();
                } else {
                    // Enough height: show the slider list
                    slowLayer = new ItemList(game, s -> new RangeSlider(s));
                    slowLayer.update(model, source);
                    slowLayer.listener = settings;
                    slowLayer.setBounds(x, y, width, height);
                    refreshChildren();
                }
            } else {
                // Cached matches target — just apply bounds
                if (fastLayer != null) fastLayer.setBounds(x, y, width, height);
                if (slowLayer != null) slowLayer.setBounds(x, y, width, height);
            }
        }

        /**
         * In a grid-to-list switch, slowLayer is already set and fastLayer still holds the shown
         * grid. The action finds the grid as the first child, clears fastLayer, removes it and
         * adds slowLayer. On the first build there is no child, so only the new layer is added.
         */
        private void refreshChildren() {
            // Swap the shown layer in a deferred action
            new DeferredAction(() -> {
                if (!children.isEmpty()) {
                    var child = children.get(0);
                    if (child == fastLayer) {
                        fastLayer = null;
                    } else {
                        slowLayer = null;
                    }
                    removeChildren(children);
                }
                if (fastLayer != null) {
                    addChild(fastLayer);
                }
                if (slowLayer != null) {
                    addChild(slowLayer);
                }
            }).schedule();
        }

        ItemList slowLayer;
        PadGrid fastLayer;
        Channel model;
        ConsoleBase<?> source;
        ResizeListener settings;
        int rowCount;
    }
}

/*
 * Shows a channel's send options as rows of knob pads. refreshRows works inside a scheduled
 * deferred action. It picks a pad count from the number of options and groups the routes into
 * blocks. It then takes one PadRow per block from a pool, titles each row with its span names and
 * binds one pad per option. get() makes each new row with this grid as its listener and adds it as
 * a child. A click in a row reports the row's selectedIndex and the touched pad's index through
 * onResize, which the grid passes on to its own listener. layout stacks the visible rows, using
 * the layout builder's orientation to fix each row's height or width.
 */
package lorviDex.pad;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.util.Functions;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.gesture.GestureHandler;
import lorviDex.dial.Knob;
import lorviDex.dial.SliderBinder;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.LayoutBuilder;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.WeightedLayout;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.choice.ChoiceOption;
import lorviDex.routing.BusRouteConfig;
import lorviDex.labels.LabelWidget;
import lorviDex.task.DeferredAction;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.IndexedListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.ProgressListener;
import lorviDex.ui3.ResizeListener;
import lorviDex.base.BaseWidget;
import lorviDex.widgets.WidgetPool;

import java.util.ArrayList;
import java.util.List;

public final class PadGrid extends BaseWidget implements Functions, ResizeListener {
    public ResizeListener listener;
    private final WidgetPool<PadRow> rowPool = new WidgetPool<>(this);

    public PadGrid(Context areas) {
        super(areas);
    }

    // Rebuilds the pad rows from the channel's parameter options
    public final void refreshRows(Channel channel, ConsoleBase<?> console) {
        new DeferredAction(() -> {
            List<PadRow> rows;
            ChannelParamGroup group = channel.mixer;
            // A channel without a mixer group hides the grid and skips the rebuild.
            if (group == null) {
                setVisible(false);
                return;
            }
            // Pick a pad count from the number of options
            ChoiceOption[] frames = group.selectSends(console);
            // Up to 16 options give 4 pads per row, 17 to 32 give 8, and more give 16. For
            // example, 20 options give 8.
            int padCount = 16;
            if (frames.length <= 16)
                padCount = 4;
            else if (frames.length <= 32)
                padCount = 8;

            // Break up into groups of channels per row
            List packed = ChannelParamGroup.toRoutes(frames, console);
            List rowBlocks = BusRouteConfig.pack(packed, padCount);
            // With more than six route groups, the packed blocks are split again by padCount.
            if (packed.size() > 6) {   // Split into more rows if there are many groups
                rowBlocks = BusRouteConfig.split(rowBlocks, padCount);
            }

            // One row is acquired for each block.
            rows = rowPool.acquire(rowBlocks.size());
            int i = 0;
            for (BusRouteConfig.Block block : (List<BusRouteConfig.Block>) rowBlocks) {
                PadRow row = rows.get(i++);
                row.padCount = padCount;
                // Each row reports this route index as the first argument of onResize.
                row.selectedIndex = channel.routeInfo.index;
                // Add channel names to titles
                TextLabel label = row.header;
                String title = "";
                for (int s = 0; s < block.spans.size(); s++) {
                    BusRouteConfig.Span span = (BusRouteConfig.Span) block.spans.get(s);
                    // Example: a span named Bus with first 0 and count 4 yields "Bus 1-4", and
                    // with count 1 just "Bus 1". Spans are joined with " / ".
                    title += span.getName() + " " + (span.first + 1);
                    if (span.count > 1)
                        title += "-" + (span.first + span.count);
                    if (s + 1 < block.spans.size())
                        title += " / ";
                }
                label.setText(title);
                // Assign channels to slots in order
                int slot = 0;
                for (Object item : block.spans) {
                    BusRouteConfig.Span span = (BusRouteConfig.Span) item;
                    for (int ch = 0; ch < span.count; ch++) {
                        // offset indexes into frames, so a block's pads bind to consecutive
                        // options of each span.
                        int frameIdx = span.offset + ch;
                        row.pads.get(slot).bindData(console, frames[frameIdx]);
                        slot++;
                    }
                    // The check runs only after a whole span is bound, never inside one.
                    if (slot >= row.pads.size())
                        break;
                }
                // Hide unused slots
                for (int s = slot; s < row.pads.size(); s++)
                    row.pads.get(s).setVisible(false);
                row.setVisible(true);
            }
        }).schedule();
    }

    // Layout
    @Override
    public void layout() {
        LayoutBuilder infoTemp = layoutBuilder();
        LinearLayout mainLayout = infoTemp.linear(1, 2, Metrics.gap);
        mainLayout.crossSizeMode = 1;
        for (PadRow child : rowPool.items) {
            // Each row receives the builder before it lays out, since PadRow.layout reads its
            // reversed flag and weighted layout from it.
            child.layoutInfo = infoTemp;
            if (child.isVisible()) {
                float w;
                // When reversed, rows get a fixed height of one cell plus its gap; otherwise they
                // get a fixed width of one cell.
                if (infoTemp.reversed) {
                    w = Metrics.cellSize + Metrics.cellGap;
                    child.setFixedHeight(w);
                } else {
                    w = Metrics.cellWidth;
                    child.setFixedWidth(w);
                }
                mainLayout.addChild(child);
            }
        }

        mainLayout.build().setBounds(x, y, width, height);
    }

    @Override
    public void onResize(int index, int progress) {
        if (listener != null)
            listener.onResize(index, progress);
    }

    /**
     * One row of knob pads under a header. It turns a touch release into a click on whichever pad
     * lies under the touch point.
     */
    public static final class PadRow extends BaseWidget implements ClickListener, IndexedListener<Object>, ProgressListener, LongClickListener {
        final TextLabel header;
        final List<SliderBinder> pads = new ArrayList<>();

        private final LabelWidget background = new LabelWidget(context);
        int selectedIndex;
        private float touchX, touchY;
        private boolean pressed, dragging;
        ResizeListener listener;
        /**
         * This row serves as several of the handler's listeners; one slot is passed null.
         */
        private final GestureHandler gesture = new GestureHandler(this, this, this, null, this);

        int padCount = 16;
        LayoutBuilder layoutInfo;

        /** Gives the row a fixed height (see {@link #setPreferredHeight}). */
        public final void setFixedHeight(float height) {
            setPreferredHeight(height);
        }

        /** Gives the row a fixed width (see {@link #setPreferredWidth}). */
        public final void setFixedWidth(float width) {
            setPreferredWidth(width);
        }

        public PadRow(Context areas) {
            super(areas);
            gesture.sensitivity = 1f;
            addChild(background);

            // Header label with the row's channel names
            header = new TextLabel(areas, "", Alignment.CENTER, 0);
            addChild(header);

            // Create 16 pads; layout shows only padCount of them
            for (int i = 0; i < 16; i++) {
                Knob slider = new Knob(areas);
                slider.listener = this;
                SliderBinder widget = new SliderBinder(areas, slider);
                addChild(widget);
                pads.add(widget);
            }
        }

        @Override
        public void layout() {
            // The orientation passed to each knob is 0 when the builder is reversed and 1
            // otherwise.
            int orientation = 1;
            if (layoutInfo.reversed)
                orientation = 0;

            // One equal-weight cell per pad
            WeightedLayout layout = layoutInfo.weighted(2);
            for (int i = 0; i < padCount; i++) {
                SliderBinder child = pads.get(i);
                ((Knob) child.knob).configure(0, orientation);
                layout.addChild(child, 1f);
            }

            LinearPanel mainPanel = new LinearPanel(header, background, layout.build());
            mainPanel.build().setBounds(x, y, width, height);
        }

        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            boolean consumed = dispatchTouchDown(x, y, pointer, button);
            if (pressed) return consumed;
            return super.touchDown(x, y, pointer, button);
        }

        @Override
        public boolean touchDragged(int x, int y, int pointer) {
            boolean consumed = dispatchTouchDragged(x, y, pointer);
            if (pressed) return consumed;
            super.touchDragged(x, y, pointer);
            return true;
        }

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            boolean consumed = dispatchTouchUp(x, y, pointer, button);
            if (pressed) return consumed;
            super.touchUp(x, y, pointer, button);
            return true;
        }

        @Override
        public boolean touchDown(float x, float y, int pointer) {
            gesture.onDown(x, y, pointer);
            return true;
        }

        @Override
        public void touchDragged(float x, float y) {
            gesture.onDrag(x, y);
        }

        @Override
        public void touchUp(float x, float y, int pointer) {
            // The release point is moved into parent coordinates by adding the row's position.
            // onClick then tests it with contains.
            touchX = x + this.x;
            touchY = y + this.y;
            // After a progress event marked a drag, the release becomes a click; otherwise the
            // gesture handler gets the release.
            if (dragging) {
                dragging = false;
                onClick(0);
            } else
                gesture.onUp();
        }

        @Override
        public void onClick(int pointer) {
            if (listener != null) {
                int index = 0;
                boolean found = false;
                // Scans the pads in order, resetting the state of each one it visits. It stops at
                // the first hidden pad or at the first pad containing the touch point.
                for (int i = 0; i < pads.size(); i++) {
                    SliderBinder button = pads.get(i);
                    if (!button.isVisible()) {
                        break;
                    }
                    button.resetState();
                    if (button.contains(touchX, touchY)) {
                        index = button.index;
                        found = true;
                        break;
                    }
                }

                // With no hit, the first pad's index is used if that pad is visible, otherwise 0.
                if (!found) {
                    SliderBinder first = pads.get(0);
                    if (first.isVisible()) {
                        index = first.index;
                    }
                }
                listener.onResize(selectedIndex, index);
            }
        }

        @Override
        public void onLongClick(int pointer) {
            // A long click cancels the gesture.
            gesture.cancel();
        }

        @Override
        public void onProgress(float factor) {
            // Marks the gesture as a drag so touchUp turns it into a click.
            dragging = true;
        }

        @Override
        public void onItem(int index, Object item) {
        }
    }

    @Override
    public Object get() {
        PadRow row = new PadRow(context);
        row.listener = this;
        addChild(row);
        return row;
    }
}

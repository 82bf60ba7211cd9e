package lorviDex.outputpages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorviDex.binding7.RouteEntry;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.Params;
import lorviDex.data.DataAdapter;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.WeightedLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.outputs.OutputChannel;
import lorviDex.sourceselect.SourceSelector;
import lorviDex.widget3.Button;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.tabs.TabItem;
import lorviDex.views.PageView;

/**
 * Shared base of the output routing pages: each page builds its view when it comes on screen
 * ({@link #onStart()}) and drops it when it leaves ({@link #onStop()}).
 */
public abstract class OutputPage extends ViewPage {
    /** The channel view of the page while it is on screen; the pages make it on start and drop it on stop. */
    protected ChannelView selector;
    /**
     * The output routing of the page's console, which the pages' views read their outputs and
     * sources from (under the name the pages use, in place of the page's app context).
     */
    protected final OutputRoutes context;

    public OutputPage(PageContext host, int pageId) {
        super(host, pageId);
        // Each page has its own OutputRoutes, but the bank lives in the console's model, so all
        // pages of one console share one bank.
        context = new OutputRoutes(console);
    }

    /**
     * Called when the page comes on screen. Every output page is a routing page, so the title is
     * set here; the subtitle is left to the page.
     */
    public void onStart() {
        screen.setTitle("Routing");
    }

    /** Called when the page leaves the screen; the page drops the view it made on start. */
    public abstract void onStop();

    @Override
    public void onShow() {
        // Showing and hiding map to start and stop, so a page builds its view each time it comes
        // on screen.
        onStart();
    }

    @Override
    public void onHide() {
        onStop();
    }

    /**
     * The view of one output page: the output channels with their source. The page gives the
     * names of its outputs, the sources of the current source group and the labels of the taps,
     * and binds the controls to the output channel picked: its source and tap ({@link #binder}),
     * its delay where it has one ({@link #screen}) and its polarity switch ({@link #bindFlag}).
     */
    public abstract static class ChannelView extends PageView implements DataListener<Integer> {
        /** The source group whose sources are offered; 0 until another group is picked. */
        protected int channelGroup;
        /** The output channel shown; 0 until another channel is picked. */
        protected int channelIndex;
        /** The console the view shows the outputs of, as set by {@link #setSelection}. */
        protected ConsoleBase<?> console;

        /** Picks the output channel shown, by index. */
        private final SourceSelector channelSelect;
        /**
         * Starts at 0, matching channelIndex, so the selector and the bound channel agree before
         * any pick.
         */
        private final Property<Integer> channelPicked = DataAdapter.ofValue(0);
        /** The source and tap of the output channel shown. */
        protected final OutputBinder binder;
        /** The delay of the output channel shown. */
        protected final DelayView screen;
        /** The polarity switch of the output channel shown. */
        private final Button invert;
        /**
         * Null until bindFlag gets a flag; the switch does nothing while it is null.
         */
        private Property<Boolean> flag;
        /** Keeps the switch showing the flag as the console changes it. */
        private final DataListener<Boolean> flagListener;

        public ChannelView(PageContext context, TabItem[] tabs) {
            super(context, tabs);
            channelSelect = new SourceSelector(context);
            binder = new OutputBinder(context);
            screen = new DelayView(context);
            invert = new Button(context, "Invert", -1);
            // Boolean.TRUE.equals makes a null value show as off.
            flagListener = (value, origin) -> invert.setChecked(Boolean.TRUE.equals(value));
            invert.listener = position -> {
                if (flag != null) {
                    // This view is passed as the origin of the change.
                    flag.setValue(!Boolean.TRUE.equals(flag.getValue()), this);
                    // Set from the value read back, not from the press, so the switch shows what
                    // the flag holds after the set.
                    invert.setChecked(Boolean.TRUE.equals(flag.getValue()));
                }
            };
            channelSelect.bind(channelPicked);
            // Picking in the selector changes channelPicked, and that reaches dataChanged, which
            // rebinds the controls.
            channelPicked.addListener(this);
            addChild(channelSelect);
            addChild(binder.source);
            addChild(binder.tap);
            addChild(screen);
            addChild(invert);
        }

        /** The labels of the taps an output takes its source at. */
        protected abstract String[] getLabels();

        /** The sources of the current source group ({@link #channelGroup}). */
        protected abstract RouteEntry[] getSourceItems();

        /** The names of the page's output channels. */
        protected abstract String[] getOptions();

        /** Binds the view's controls to the output channel at the index. */
        protected abstract void applyIndex(int channelIndex);

        /** Shows the outputs of the console: the controls are bound to the current channel again. */
        public void setSelection(ConsoleBase<?> console) {
            // Stored first, so the lists read just below can come from this console.
            this.console = console;
            channelSelect.setOptions(Arrays.asList(getOptions()));
            binder.setOptions(getSourceItems(), getLabels());
            // A view of a console without outputs binds nothing.
            if (channelIndex < getOptions().length) {
                applyIndex(channelIndex);
            }
        }

        /** Another output channel was picked: the controls are bound to it. */
        @Override
        public void dataChanged(Integer index, Object origin) {
            // Null and out-of-range picks are ignored, and channelIndex keeps its old value.
            if (index != null && index >= 0 && index < getOptions().length) {
                channelIndex = index;
                applyIndex(index);
            }
        }

        /** Binds the polarity switch to the output channel's flag; null (none) disables it. */
        protected final void bindFlag(Property<Boolean> flag) {
            if (this.flag != null) {
                // The old flag stops driving the switch before the new one is bound.
                this.flag.removeListener(flagListener);
            }
            this.flag = flag;
            if (flag != null) {
                flag.addListener(flagListener);
            }
            invert.setActive(flag != null);
            // A null flag shows the switch off as well as disabled.
            invert.setChecked(flag != null && Boolean.TRUE.equals(flag.getValue()));
        }

        /** The selector, the source and tap, the delay and the switch, side by side below the tabs. */
        @Override
        public void layout(float x, float y, float width, float height) {
            // Built again on every layout. The source selector weighs 2 and each other control
            // weighs 1.
            WeightedLayout row = new WeightedLayout(0);
            row.addChild(channelSelect, 1.0f);
            row.addChild(binder.source, 2.0f);
            row.addChild(binder.tap, 1.0f);
            row.addChild(screen, 1.0f);
            row.addChild(invert, 1.0f);
            row.pack();
            row.place(x, y, width, height);
        }

        @Override
        public void dispose() {
            // Stops listening and unbinds the flag and the delay first, so no property listener
            // outlives the view.
            channelPicked.removeListener(this);
            bindFlag(null);
            screen.bind(null);
            super.dispose();
        }
    }

    /** The source and tap selectors of the output channel a view shows. */
    public static final class OutputBinder {
        public final SourceSelector source;
        public final SourceSelector tap;

        OutputBinder(PageContext context) {
            source = new SourceSelector(context);
            tap = new SourceSelector(context);
        }

        /** The labels of the sources, by source id, and of the taps, by tap index. */
        void setOptions(RouteEntry[] sources, String[] taps) {
            List<String> labels = new ArrayList<>();
            for (RouteEntry entry : sources) {
                // Sources must come in rising id order. Gaps are filled with empty labels so that
                // each label sits at its source id: ids 1 and 3 give "", A, "", B.
                while (labels.size() < entry.id) {
                    labels.add("");
                }
                labels.add(entry.label);
            }
            source.setOptions(labels);
            tap.setOptions(Arrays.asList(taps));
        }

        /** Shows and edits the source and tap of the output channel. */
        public void bind(OutputChannel item) {
            // The item must not be null.
            source.bind(item.getAdapter(Params.RoutingParams.source));
            tap.bind(item.getAdapter(Params.RoutingParams.tap));
        }
    }

    /** The delay time of the output channel a view shows, as text; empty where it has no delay. */
    public static final class DelayView extends TextLabel {
        private Property<Float> time;
        /**
         * Redraws the text whenever the bound time changes.
         */
        private final DataListener<Float> timeListener = (value, origin) -> show();

        DelayView(PageContext context) {
            super(context, "");
        }

        /** Shows the delay time the property holds, and follows it; null shows none. */
        public void bind(Property<DelayControls> delay) {
            if (time != null) {
                // The old time stops updating this label before the new one is followed.
                time.removeListener(timeListener);
            }
            // Only the time of the controls held at bind time is followed. If the property later
            // holds other controls, the label keeps showing the old time.
            DelayControls controls = delay == null ? null : delay.getValue();
            time = controls == null ? null : controls.time;
            if (time != null) {
                time.addListener(timeListener);
            }
            show();
        }

        private void show() {
            // A time of 2.5 shows as "Delay 2.5"; a null time shows nothing.
            setText(time == null || time.getValue() == null ? "" : "Delay " + time.getValue());
        }
    }
}

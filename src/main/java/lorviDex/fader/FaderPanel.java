/*
 * Assembles a fader with a meter-bar group, optional needle gauges and an optional tick overlay,
 * and places them with weighted layouts whose order follows options.orientation. layout builds the
 * main row first so the blankB spacer gets bounds. It then places the meter group over that
 * spacer's column, between the fader's value label and caption. onDismiss and onItem forward to
 * the StateController using the action ids in options.columns and options.rows, together with the
 * bound channel.
 */
package lorviDex.fader;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.gauge.MeterBar;
import lorviDex.gauge.NeedleGauge;
import lorviDex.layout8.AbstractLayout;
import lorviDex.layout8.WeightedLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.StackLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.pad.TickPanel.TickGroup;
import lorviDex.prefs.SettingsView;
import lorviDex.processing.ProcessingContext;
import lorviDex.shape.ColorRect;
import lorviDex.css.Stylesheet.Declaration;
import lorviDex.tabs.Spacer;
import lorviDex.ui3.DismissListener;
import lorviDex.ui3.IndexedListener;
import lorviDex.ui3.Metrics;
import lorviDex.util2.ColorUtils;
import lorviDex.base.BaseWidget;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.StateController;

/**
 * Composite widget wrapping a fader with optional level meters
 * and a tick overlay.
 */
public final class FaderPanel extends BaseWidget implements IndexedListener, DismissListener {

    /**
     * Configuration options for the fader panel.
     */
    public static final class FaderOptions {
        public int orientation;         // layout orientation, 0, 2 or 3 are handled specially
        public boolean hasLeftMeter;    // show the meter fed by the console
        public boolean hasRightMeter;   // show the meter fed by the processing context
        public int columns;             // action id used by onDismiss()
        public int rows;                // action id used by onItem()
        public boolean hasSend;         // add the tick overlay
        public int variant;             // 1 shows four meter bars
        public boolean flipped;         // narrower slot, wider meters
    }

    public final Fader fader = new Fader(context);
    public NeedleGauge leftMeter, rightMeter;
    public final FaderPanel.MeterGroup meter;
    public TickGroup overlay;
    public Channel hint;

    /** Applies the style to the fader and the meter backdrop. */
    public final void applyStyle(final Declaration decl) {
        // Besides the fader colours, the meter backdrop takes the meter-background-color key.
        fader.setStyle(decl);
        meter.backdrop.setColor(ColorUtils.parseColor(decl.get("meter-background-color")));
    }

    /**
     * blankA is reused as filler wherever a slot is empty; blankB reserves the column that layout
     * later covers with the meter group.
     */
    Spacer blankA = new Spacer(context), blankB = new Spacer(context);

    /**
     * Widget that holds the meter bars on a backdrop.
     */
    public static final class MeterGroup extends BaseWidget {

        final ColorRect backdrop;
        public final MeterBar[] meterBars;

        public MeterGroup(final Context ctx,
                final ConsoleBase<?> console,
                final FaderPanel.FaderOptions options) {
            super(ctx);

            this.backdrop = new ColorRect(context);

            // Orientation 3 gets no bars and the others get two, but variant 1 always gets four.
            int count = options.orientation == 3 ? 0 : 2;
            if (options.variant == 1) {
                count = 4;
            }

            addChild(backdrop);
            meterBars = new MeterBar[count];
            for (int i = 0; i < count; i++) {
                final MeterBar item = new MeterBar(ctx, console);
                addChild(item);
                meterBars[i] = item;
            }

            // hide when there are no meters
            if (count == 0) {
                setVisible(false);
            }
        }

        @Override
        public final LayoutItem buildLayout() {
            // Only bars that are visible at build time join the row.
            RowLayout row = new RowLayout(2, Metrics.density);
            row.crossAlign = 1;
            for (int i = 0; i < meterBars.length; i++) {
                final MeterBar meterBar = meterBars[i];
                if (meterBar.isVisible()) {
                    row.add(meterBar);
                }
            }
            return row.build();
        }

        @Override
        public final void layout() {
            super.layout();
            // The backdrop extends one density unit past the group on every side.
            backdrop.setBounds(x - Metrics.density, y - Metrics.density, width + Metrics.density * 2, height + Metrics.density * 2);
        }
    }

    public final SettingsView graphics;
    private final StateController bus;

    public FaderPanel(final Context context, final SettingsView graphics,
            final ConsoleBase<?> console, final StateController bus, final FaderOptions options) {
        super(context);
        this.graphics = graphics;
        this.options = options;
        this.bus = bus;

        meter = new FaderPanel.MeterGroup(context, console, options);
        if (options.hasSend) {
            overlay = new TickGroup(context);
            addChild(overlay);
        }

        // Orientation 2 sets the fader's dragDirection to 0, which puts its tick labels to the
        // right of the knob.
        if (options.orientation == 2) {
            fader.dragDirection = 0;
        }

        addChild(meter);
        addChild(fader);
        // hasRightMeter creates the gauge stored in leftMeter, fed by ProcessingContext.ACTIVE;
        // hasLeftMeter creates the one in rightMeter, fed by the console's meter scale.
        if (options.hasRightMeter) {
            leftMeter = new NeedleGauge(context, ProcessingContext.ACTIVE);
            addChild(leftMeter);
        }
        if (options.hasLeftMeter) {
            rightMeter = new NeedleGauge(context, console.controls.meterScale);
            addChild(rightMeter);
        }
    }

    private final FaderPanel.FaderOptions options;

    /** Builds the bar + meter row group layout. */
    private AbstractLayout buildBarGroup(final WeightedLayout t, final boolean hasMeters, final int orientation) {
        // The returned group is not added to t. t only gets blankB, and layout later sizes and
        // places the group over blankB's column.
        RowLayout row = new RowLayout(2, Metrics.density);
        // The meter group takes the row's full height: the meters' height h that layout() gives.
        row.crossSizeMode = 1;
        row.add(meter);
        AbstractLayout group = row;
        float slotWeight = 0.10f, faderWeight = 0.82f;
        if (this.options.flipped) {
            slotWeight = 0.06f; faderWeight = 0.9f;
        }
        if (hasMeters) {
            final WeightedLayout left = new WeightedLayout(1);
            // The gauge column splits its height 0.15, 0.10, 0.22 and 0.50, with blankA filling
            // any missing gauge and the gaps.
            left.addChild(rightMeter != null ? rightMeter : blankA, 0.15f);
            left.addChild(blankA, 0.10f);
            left.addChild(leftMeter != null ? leftMeter : blankA, 0.22f);
            left.addChild(blankA, 0.50f);
            group = new WeightedLayout(2);
            // Orientation 0 puts the meter row left of the gauges, with left padding; the other
            // orientations mirror this with right padding.
            if (orientation == 0) {
                ((WeightedLayout) group).addChild(row.build(), 1.0f);
                final PaddedItem padded = new PaddedItem(left.build()).setPadding(0);
                padded.padLeft = Metrics.density * 2;
                ((WeightedLayout) group).addChild(padded.build(), faderWeight);
            } else {
                final PaddedItem padded = new PaddedItem(left.build()).setPadding(0);
                padded.padRight = Metrics.density * 2;
                ((WeightedLayout) group).addChild(padded.build(), faderWeight);
                ((WeightedLayout) group).addChild(row.build(), 1.0f);
            }
        }
        // The spacer's size follows slotWeight but is clamped between 0.45 and 1.20 of the control
        // size.
        t.addClamped(blankB, slotWeight, Metrics.controlSize * 0.45f, Metrics.controlSize * 1.20f);

        return group;
    }

    /** Adds the fader, stacked with the tick overlay when there is one. */
    private void addMeterLayers(final WeightedLayout t, final float faderWidth, final int orientation) {
        // With an overlay, the fader and overlay share one stacked cell; without one, the fader
        // alone takes weight 0.7.
        if (overlay != null) {
            final WeightedLayout n = new WeightedLayout(2);
            // Orientation 3 has no spacer column, so the fader cell takes weight 1.0 and the
            // overlay gets no side padding.
            if (orientation == 3) {
                n.addChild(blankA, 0.4f);
                final PaddedItem item = new PaddedItem(overlay);
                item.padLeft = 0;
                item.padTop = Metrics.padding;
                n.addClamped(item, 0.1f, Metrics.controlSize * 0.80f, Metrics.controlSize * 1.4f);
                t.addChild(new StackLayout(fader, n.build()).build(), 1.0f);
            } else if (orientation == 0) {
                n.addChild(blankA, 0.4f);
                final PaddedItem item = new PaddedItem(overlay);
                item.padLeft = 0;
                item.padTop = Metrics.padding;
                // The overlay is padded on the right by the width passed in, which layout gives as
                // meterWidth.
                item.padRight = faderWidth;
                n.addClamped(item, 0.1f, Metrics.controlSize * 0.80f, Metrics.controlSize * 1.4f);
                t.addChild(new StackLayout(fader, n.build()).build(), 0.7f);
            } else {
                // Other orientations mirror orientation 0: the overlay comes first and is padded
                // on the left.
                final PaddedItem item = new PaddedItem(overlay);
                item.padRight = 0;
                item.padTop = Metrics.padding;
                item.padLeft = faderWidth;
                n.addClamped(item, 0.1f, Metrics.controlSize * 0.80f, Metrics.controlSize * 1.4f);
                n.addChild(blankA, 0.4f);
                t.addChild(new StackLayout(fader, n.build()).build(), 0.7f);
            }
        } else {
            t.addChild(fader, 0.7f);
        }
    }

    @Override
    public final void layout() {
        final boolean twoMeters;
        // Meters are 3 density units wide alone or 6 with gauges; in the gauge case
        // blankMeterWidth adds 3 more to the group's width.
        float meterWidth = Metrics.density * 3.0F;
        float blankMeterWidth = 0.0F;
        if (twoMeters = (rightMeter != null || leftMeter != null)) {
            blankMeterWidth = meterWidth;
            meterWidth = Metrics.density * 6F;
        }
        // A row (WeightedLayout: 1 a column, 2 a row), so the meters stand beside the fader.
        final WeightedLayout m = new WeightedLayout(2);
        AbstractLayout group;
        final int orientation = options.orientation;
        // The call order sets left to right: orientation 0 adds the fader before the spacer, and
        // the others add it after. Orientation 3 adds no spacer and leaves group as an empty row
        // that is never placed.
        if (orientation == 3) {
            addMeterLayers(m, meterWidth, orientation);
            group = new RowLayout(0, 0.0F);
        } else if (orientation == 0) {
            addMeterLayers(m, meterWidth, orientation);
            group = buildBarGroup(m, twoMeters, orientation);
        } else {
            group = buildBarGroup(m, twoMeters, orientation);
            addMeterLayers(m, meterWidth, orientation);
        }
        // The main row must be bounded first, because blankB's x and width are read just after.
        m.build().setBounds(x, y, width, height);
        // h is the fader height left between the value label and the caption.
        final float h = height - fader.captionLabel.height - fader.valueLabel.height;
        if (orientation != 3) {
            if (orientation == 0) {
                // Example with gauges at density 2: meterWidth is 12 and blankMeterWidth is 6, so
                // a spacer at x 100 and 40 wide puts the group at x 88, 46 wide.
                group.build().setBounds(blankB.x - meterWidth, y + fader.valueLabel.height, blankB.width + blankMeterWidth, h);
            } else {
                // Here the group starts blankMeterWidth to the right of the spacer: x 106 in the
                // same example.
                group.build().setBounds(blankB.x + blankMeterWidth, y + fader.valueLabel.height, blankB.width + blankMeterWidth, h);
            }
        }
    }

    @Override
    public final void onDismiss() {
        // Dispatches the action id in options.columns with the bound channel.
        bus.dispatchAction(options.columns, hint);
    }

    @Override
    public final void onItem(int itemIndex, Object item) {
        // The item is the fader itself, as Fader.onItem passes it.
        final Fader src = (Fader) item;
        bus.applyAction(options.rows, this.hint, src);
    }

}

/*
 * Shows the settings of one band from a band module, with a large band graph in the centre and
 * rows of knobs, switches and selectors below it. `bind` casts the node to `BandModule`, lets the
 * base panel update from it, and passes its single band to `Controls.setBands`. `Controls` keeps a
 * `bandIndex` property that it shares with the graph editor. Any change to that index reaches
 * `dataChanged`, which rebinds every knob and selector to the band at that index. `setBands` must
 * run before the index changes, because `dataChanged` reads the `bands` array that `setBands`
 * stores.
 */
package lorviDex.effectpanels;

import lorviDex.selector.DefaultSelector;
import lorviDex.rta3.FrequencyGrid;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.ChoiceOption;
import lorviDex.data.DataAdapter;
import lorviDex.compressor3.BandModule;
import lorviDex.compressor3.BandModule.Band;
import lorviDex.datamodel.ContainerNode;
import lorviDex.channel5.Channel;
import lorviDex.bandgraph.GraphView;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.order.ProcessorPanel;
import lorviDex.ui3.Metrics;
import lorviDex.labels.LabelWidget;
import lorviDex.knobs.BodyWidget;

/**
 * Controls for multiband processing.
 */
public final class BandSplitPanel extends ProcessorPanel<BandSplitPanel.Controls> {

    /**
     * @param context application context
     */
    public BandSplitPanel(Context context) {
        super(context, new Controls(context));
    }

    @Override
    public final void bind(ContainerNode item, Channel channel,
            ConsoleBase console) {
        // The cast throws ClassCastException if the node is not a `BandModule`.
        final BandModule band = (BandModule) item;
        super.updateFrom(band, channel);
        // Only one band is passed, so 0 is the only valid index, and `setBands` clamps any other
        // stored index back to 0.
        content.setBands(new Band[] { band.band }, console);
    }

    // ------------------------------------------------------------------------

    public static final class Controls extends BaseWidget implements DataListener {

        public final LabelWidget enabledSwitch = new LabelWidget(game);
        public final BodyWidget lowGain = new BodyWidget(game);
        public final BodyWidget midGain = new BodyWidget(game);
        public final LabelWidget highSwitch = new LabelWidget(game);
        public final BodyWidget lowFreq = new BodyWidget(game);
        public final BodyWidget highFreq = new BodyWidget(game);
        public final DefaultSelector modeSelector = new DefaultSelector(game, "Mode");
        public final TextLabel bandSelector = new TextLabel(game, "Band");
        public final LabelWidget filterSwitch = new LabelWidget(game);
        public final DefaultSelector filterSelector = new DefaultSelector(game, "Filter");
        public final BodyWidget slopeLow = new BodyWidget(game);
        public final BodyWidget slopeHigh = new BodyWidget(game);
        public final BodyWidget outputGain = new BodyWidget(game);

        private final GraphView bandEditor;
        /**
         * Starts at 0 and is the single source of the selected band: the graph editor gets the
         * same property through `bindIndex`, and this widget listens to it.
         */
        final Property<Integer> bandIndex = DataAdapter.ofValue(0);
        /**
         * Null until `setBands` runs; a `bandIndex` change before then makes `dataChanged` throw
         * NullPointerException.
         */
        private Band[] bands;

        // --------------------------------------------------------------------

        public Controls(Context context) {
            super(context);

            // The console is made here only to supply `model.labelNames` to the graph editor and
            // is not kept.
            final ConsoleBase console = new Grouper(context).console;

            // Registered before any band is known, so every later change of `bandIndex`, including
            // the one made in `setBands`, goes to `dataChanged`.
            bandIndex.addListener(this);

            addWidget(enabledSwitch);
            addWidget(highSwitch);
            addWidget(filterSwitch);

            final FrequencyGrid grid = new FrequencyGrid(context, true, true);
            bandEditor = new GraphView(context, grid,
                    60, console.model.labelNames);
            // Editor and controls now read and write the same index property, so a band chosen in
            // the graph also drives the knobs.
            bandEditor.bindIndex(bandIndex);
            addWidget(grid);
            addWidget(bandEditor);

            addWidget(lowGain);
            addWidget(midGain);

            addWidget(lowFreq);
            addWidget(highFreq);
            addWidget(modeSelector);
            addWidget(bandSelector);
            addWidget(filterSelector);
            addWidget(slopeLow);
            addWidget(slopeHigh);
            addWidget(outputGain);
        }

        // --------------------------------------------------------------------

        public final void setBands(Band[] bands, ConsoleBase<?> console) {
            this.bands = bands;
            // Keeps the previous selection if it still fits the new array; for example a stored
            // index of 3 with a one-element array, or any negative index, falls back to 0.
            int index = bandIndex.getValue();
            if (index < 0 || index >= bands.length) {
                index = 0;
            }
            // Passes this widget as sender; `dataChanged` ignores the sender and rebinds the
            // controls to `bands[index]` whenever the property notifies.
            bandIndex.setValue(index, this);
            // The editor gets the same array, so its positions match `bandIndex`.
            bandEditor.setBands(bands, console.controls);
        }

        // --------------------------------------------------------------------

        @Override
        public final void layoutChildren() {
            // The graph fills the centre and the control rows dock at the bottom, with the gap
            // scaled by `Metrics.scale`.
            final DockLayout layout = new DockLayout(20 * Metrics.scale);
            layout.centerChild = bandEditor;

            final RowLayout bottomRow = new RowLayout(2, Metrics.scale);

            final FlexLayout left = new FlexLayout(0, Metrics.scale);
            SplitLayout split;
            (split = new SplitLayout()).second = enabledSwitch;
            PaddedItem padded = new PaddedItem();
            final RowLayout row = new RowLayout(0, Metrics.scale);
            row.addChild(lowGain);
            row.addChild(lowFreq);
            // Each inner container calls `getLayout` before it is nested, so the tree is finished
            // from the innermost items outward.
            row.getLayout();
            padded.child = row;
            padded.getLayout();
            split.first = padded;
            split.getLayout();
            left.addChild(split);
            (split = new SplitLayout()).second = highSwitch;
            padded = new PaddedItem();
            final RowLayout highRow = new RowLayout(0, Metrics.scale);
            highRow.addChild(midGain);
            highRow.addChild(highFreq);
            highRow.getLayout();
            padded.child = highRow;
            padded.getLayout();
            split.first = padded;
            split.getLayout();
            left.addChild(split);
            left.getLayout();

            bottomRow.addChild(left);

            final FlexLayout right = new FlexLayout(0, Metrics.scale);
            right.addChild(modeSelector);
            right.getLayout();
            bottomRow.addChild(right);

            final RowLayout filterRow = new RowLayout(0, Metrics.scale);
            filterRow.addChild(filterSelector);
            filterRow.addChild(slopeLow);
            filterRow.addChild(slopeHigh);
            filterRow.addChild(outputGain);

            // The third column stacks `bandSelector`, `filterSwitch` and the four-widget filter
            // row.
            bottomRow.addChild(new LinearPanel(bandSelector, filterSwitch,
                    filterRow.getLayout())
                    .getLayout());
            bottomRow.getLayout();

            layout.setBottomChild(bottomRow);
            layout.getLayout();
            // Bounds are applied only after the whole tree is built, using this widget's own
            // position and size.
            layout.setBounds(x, y, width, height);
        }

        // --------------------------------------------------------------------

        @Override
        public final void dataChanged(Object value, Object sender) {
            // The value is used as an array index without a bounds check; only `setBands` clamps
            // the value it writes.
            final Integer i = (Integer) value;
            final Band band = bands[i];
            // Each control is disposed and then bound to the chosen band, which maps highFreq to
            // inputLevel, midGain to ratio, slopeLow to attackTime, slopeHigh to knee, outputGain
            // to hold, lowGain to attack and lowFreq to release.
            highFreq.dispose();
            highFreq.bind(band.inputLevel);
            midGain.dispose();
            midGain.bind(band.ratio);
            modeSelector.dispose();
            // The two-entry choice list ("Below", "Above") is built again on every selection
            // change.
            modeSelector.bindSelection(band.modeProp, new ChoiceOption[] { ChoiceOption.of("Below"), ChoiceOption.of("Above") });
            slopeLow.dispose();
            slopeLow.bind(band.attackTime);
            slopeHigh.dispose();
            slopeHigh.bind(band.knee);
            outputGain.dispose();
            outputGain.bind(band.hold);
            lowGain.dispose();
            lowGain.bind(band.attack);
            lowFreq.dispose();
            lowFreq.bind(band.release);
            filterSelector.dispose();
            // Unlike `modeSelector`, this selector gets no option list and is set through
            // `setSelection`.
            filterSelector.setSelection(band.filterTypeProp);
        }

    }
}

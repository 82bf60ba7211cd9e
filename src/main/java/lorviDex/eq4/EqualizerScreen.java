/*
 * Sets up a reference measurement and target curve for EQ calculation. onEnter builds or reuses
 * the presenter and copies the stored settings into its properties and selectors: filter mode, EQ
 * type, target channel and level. It also passes the measurement data and target curve to the
 * charts. Changing the filter mode re-applies it to the measurement through the presenter's data
 * listener. The Calculate button and release both write the selections back into settings.
 * Calculate then opens the page with index 49, but only when the selected channel has the chosen
 * kind of EQ. Back shows the page with index 47.
 */
package lorviDex.eq4;

import lorviDex.calc.CalcMode;
import lorviDex.channel5.Channel;
import lorviDex.choice.Choices;
import lorviDex.base.BaseWidget;
import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.dial.CompactRangeSlider;
import lorviDex.labels.LabelWidget;
import lorviDex.graph.TargetCurve;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.WeightedLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.names.ChannelNames;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.ChoiceOption;
import lorviDex.page.PageContext;
import lorviDex.range.RangeControl;
import lorviDex.response.ResponseCurve;
import lorviDex.response.ResponseData;
import lorviDex.rta3.FrequencyGrid;
import lorviDex.rta3.RtaLevelView;
import lorviDex.rta3.RtaSpectrum;
import lorviDex.selector.DefaultSelector;
import lorviDex.tabs.Spacer;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;

public final class EqualizerScreen  extends BaseScreen implements ClickListener {

    private EqualizerPresenter presenter;

    public EqualizerScreen(PageContext context) {
        super(context, 48);
        super.pageIndex = 1;
    }

    @Override
    public final boolean onBackPressedHandled() {
        // Going to a fixed page replaces the default back navigation, and true marks the press as
        // handled.
        BaseScreen screen = (BaseScreen) context.getPage(47);
        context.showPage(screen);
        return true;
    }

    @Override
    public final void onEnter() {

        super.onEnter();

        context.setTitle("Reference");

        // Without settings nothing can be shown or saved, so the screen leaves.
        if (settings == null) {
            context.goBack();
            return;
        }

        // The presenter is built when none is held and reused until release. Its console, settings and selector values are
        // set again on each entry because they can differ between visits.
        if (presenter == null)
            presenter = new EqualizerPresenter(context, console, this);

        // Passing the presenter as origin on each setValue tags these changes as coming from the
        // presenter.
        presenter.channelList = console;
        presenter.settings = settings;
        presenter.calcModeIndex.setValue(settings.calcMode, presenter);
        presenter.targetModeIndex.setValue(settings.targetMode, presenter);

        // The options map "A-Weighted" to 1 and "Flat" to 0, bound to the same property that
        // getCalcMode reads.
        presenter.filterSelector.bindSelection(presenter.calcModeIndex, new ChoiceOption[]{
                ChoiceOption.of("A-Weighted", 1),
                ChoiceOption.of("Flat", 0)});

        //
        presenter.eqSelector.bindSelection(presenter.targetModeIndex, new ChoiceOption[]{
                ChoiceOption.of("PEQ"), ChoiceOption.of("GEQ")});

        //
        ArrayList<Channel> allChannels = new ArrayList<>();
        // Inputs, mains and mixes are concatenated in that order. Each option's value is the
        // channel's routing index, not its position in this list.
        allChannels.addAll(console.getChannelRange(console.model.inputBus));
        allChannels.addAll(console.getChannelRange(console.model.mainBus));
        allChannels.addAll(console.getChannelRange(console.model.mixBus));
        // The else branch below reads channelChoices[0], so at least one channel must exist when
        // no target name is stored.
        ChoiceOption[] channelChoices = new ChoiceOption[allChannels.size()];
        for (int i = 0; i < allChannels.size(); i++) {
            Channel channel = allChannels.get(i);
            channelChoices[i] = ChoiceOption.of(channel.toString(), channel.routeInfo.index);
        }

        // With a saved target start at the current channel, else at the first one
        if (settings.targetName != null)
            presenter.channelIndex.setValue(channel.routeInfo.index, presenter);
        else
            presenter.channelIndex.setValue(channelChoices[0].index, presenter);
        presenter.targetSelector.bindSelection(presenter.channelIndex, channelChoices);

        //
        presenter.measurementView.applyData(console);

        // The stored level is turned into a position on the spectrum's bar layout; getLevel
        // converts it back with fromIndex when saving.
        Choices values = ((RtaSpectrum) presenter.measurementView.spectrum).barLayout;
        presenter.targetLevel.setValue(values.toPosition(settings.level), presenter);
        presenter.measurementView.setLevelSource(presenter.targetLevel);

        //
        presenter.targetCurve = settings.getTarget();

        // The chart draws the target curve from settings at that curve's own offset.
        presenter.chart.setCurve(presenter.targetCurve, presenter.targetCurve.offset);
        presenter.curveView.bind(presenter.targetLevel, ((RtaSpectrum) presenter.measurementView.spectrum).barLayout, "Baseline");

        // Applies the current filter mode to the measurement once at entry; later mode changes
        // arrive through dataChanged.
        presenter.applyChannel(presenter.calcModeIndex.getValue());

        context.addView(presenter);
    }

    @Override
    public final void release() {
        // Saving happens before dispose because saveToTarget reads the presenter. Nulling it makes
        // the next entry build a new presenter.
        if (presenter != null) {
            saveToTarget();
            presenter.dispose();
            presenter = null;
        }
    }

    @Override
    public final void onClick(int v) {
        // Saving first keeps the selections in settings even when the check below rejects the
        // channel.
        saveToTarget();

        // Channel must contain EQ data.
        Channel channel = presenter.getSelectedChannel();

        // PEQ mode needs the channel's eq1, and GEQ mode needs a control found for the console.
        // Any other mode skips both checks.
        if (settings.targetMode == MODE_PEQ) {
            if (channel.eq1 == null) {
                NoticeDispatch.report(context, "Target channel has no PEQ", 0);
                return;
            }
        } else if (settings.targetMode == MODE_GEQ) {
            if (channel.findControl(console) == null) {
                NoticeDispatch.report(context, "Target channel has no GEQ", 0);
                return;
            }
        }

        ChannelScreen screen = (ChannelScreen) context.getPage(49);
        context.showPage(screen);
    }

    private void saveToTarget() {

        // Nothing to store without settings
        if (settings == null)
            return;

        // getLevel converts the slider position back to a level through the bar layout, mirroring
        // the toPosition call in onEnter.
        settings.level = presenter.getLevel();
        settings.targetMode = presenter.targetModeIndex.getValue();
        settings.calcMode = presenter.getCalcMode();

        settings.setCurve(presenter.targetCurve);
        // The name is looked up from the model's labels by the selected channel's routing index.
        settings.targetName = ChannelNames.lookup(console.model.labels, presenter.getSelectedChannel().routeInfo.index);
    }

    /**
     * Holds the selectors, charts and properties that the screen fills in onEnter and reads back
     * in saveToTarget.
     */
    static final class EqualizerPresenter extends BaseWidget implements DataListener {

        private final Button calcButton = new Button(context, "Calculate", 2);
        private final TextLabel channelLabel = new TextLabel(context, "Channel");

        /**
         * Selectable target channels.
         */
        final DefaultSelector targetSelector = new DefaultSelector(context, "Target");

        private final TextLabel eqLabel = new TextLabel(context, "EQ");
        final DefaultSelector eqSelector = new DefaultSelector(context, "EQ");
        private final TextLabel filterLabel = new TextLabel(context, "Filter");
        final DefaultSelector filterSelector = new DefaultSelector(context, "Filter");

        /**
         * Measured data chart view
         */
        private final TextLabel measurementLabel = new TextLabel(context, "Measurement");
        final RtaLevelView measurementView = new RtaLevelView(context);

        /**
         * Target shape setup
         */
        private final TextLabel targetSetupLabel = new TextLabel(context, "Target setup");
        private final LabelWidget targetSetupView = new LabelWidget(context);
        final RangeControl curveView = new CompactRangeSlider(context);

        /**
         * Target shape chart view
         */
        private final TextLabel targetCurveLabel = new TextLabel(context, "Target curve");
        final TargetCurve chart;

        /**
         * Index of the selected target channel.
         */
        final Property<Integer> channelIndex = DataAdapter.ofValue(0);
        final Property<Integer> targetModeIndex = DataAdapter.ofValue(0);

        /**
         * The presenter listens to this property, so each change re-applies the filter mode to the
         * measurement.
         */
        final Property<Integer> calcModeIndex = DataAdapter.ofValue(0);
        /**
         * Holds a position on the spectrum's bar layout, not a level; getLevel converts it.
         */
        final Property<Float> targetLevel = DataAdapter.ofValue(0f);

        EqSettings settings;

        /** Room kept free around the content. */
        private final float paddingLeft = Metrics.padding, paddingTop = Metrics.padding,
                paddingRight = Metrics.padding, paddingBottom = Metrics.padding;

        /**
         * Console providing the selectable channels.
         */
        ConsoleBase<?> channelList;
        ResponseCurve targetCurve;

        public EqualizerPresenter(Context context,
                                  ConsoleBase console,
                                  EqualizerScreen screen) {

            super(context);

            FrequencyGrid frequencyGrid = new FrequencyGrid(context, true, true);
            // The chart and its frequency grid are built together, and both are added as children
            // below.
            chart = new TargetCurve(context, frequencyGrid, true, 50, console.model.labelNames);

            //
            calcButton.clickListener = screen;
            calcModeIndex.addListener(this);

            addChild(targetSetupView);
            addChild(targetSetupLabel);
            addChild(channelLabel);
            addChild(targetSelector);

            addChild(eqLabel);
            addChild(eqSelector);
            addChild(filterLabel);
            addChild(filterSelector);
            addChild(curveView);

            addChild(measurementLabel);
            addChild(measurementView);

            addChild(targetCurveLabel);
            addChild(frequencyGrid);
            addChild(chart);

            addChild(calcButton);
        }

        public final float getLevel() {
            Choices values = ((RtaSpectrum) measurementView.spectrum).barLayout;
            return values.fromIndex(targetLevel.getValue());
        }

        public final int getCalcMode() {
            return calcModeIndex.getValue();
        }

        /**
         * Returns null until a console has been assigned.
         */
        public final Channel getSelectedChannel() {
            if (channelList == null)
                return null;
            return channelList.channels[channelIndex.getValue()];
        }

        @Override
        public LayoutItem buildLayout() {

            // Selector row next to the level control
            LinearLayout hres = new RowLayout(0, Metrics.spacing);

            LinearLayout ar = new FlexLayout(0, Metrics.spacing);
            ar.add(filterLabel);
            ar.add(filterSelector);
            ar.add(new Spacer(context, filterSelector));
            ar.add(channelLabel);
            ar.add(targetSelector);

            ar.add(eqLabel);
            ar.add(eqSelector);
            hres.add(ar.build());
            hres.add(curveView);

            DockLayout arlb = new DockLayout(Metrics.spacing);
            arlb.stackMode = 1;
            LinearPanel seatPanel = new LinearPanel(targetSetupLabel, targetSetupView, hres.build());
            arlb.setTopChild(seatPanel.build());

            // Both charts get the same base size of 4 by 3 cells before the weighted layout places
            // them.
            measurementView.setSize(Metrics.cellWidth * 4, Metrics.cellHeight * 3);
            chart.setSize(Metrics.cellWidth * 4, Metrics.cellHeight * 3);

            WeightedLayout res = new WeightedLayout(2);

            DockLayout lorl0 = new DockLayout(0);
            lorl0.setTopChild(measurementLabel);
            lorl0.center = measurementView;
            res.addChild(lorl0.build(), 1f);

            DockLayout lorl1 = new DockLayout(0);
            lorl1.setTopChild(targetCurveLabel);
            lorl1.center = chart;
            res.addChild(lorl1.build(), 1.5f);

            arlb.center = res.build();

            LinearLayout flexLayout = new FlexLayout(4, Metrics.spacing);
            flexLayout.add(new Spacer(context));
            flexLayout.add(calcButton);
            arlb.setBottomChild(flexLayout.build());

            arlb.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            return arlb.build();
        }

        /**
         * Despite the name, the argument is a filter mode index. The stored measurement is
         * converted to data each time, the mode for that index is applied to it, and the result is
         * handed to the measurement view.
         */
        public void applyChannel(Integer c) {
            CalcMode mode = CalcMode.forIndex(c);
            ResponseData data = settings.measurement.toData();
            mode.apply(data);
            measurementView.setSpectrumSource(data);
        }

        @Override
        public void dataChanged(Object newValue, Object origin) {
            applyChannel((Integer) newValue);
        }
    }
}

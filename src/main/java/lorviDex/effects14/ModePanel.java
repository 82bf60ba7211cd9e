package lorviDex.effects14;

import lorviDex.data.DataAdapter;
import lorviDex.bindings.DataFactory;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.curves.CurveView;
import lorviDex.datamodel.ContainerNode;
import lorviDex.document.Document2;
import lorviDex.channelgen.ParallelConfig;
import lorviDex.widget2.LayoutItem;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.model2.FloatValue;

/** Curve panel whose view shows the low curve (mode 0), the high curve (mode 1) or their difference (mode 2). */
public final class ModePanel extends EffectPanelBase implements DataListener {

    private final CurveView modeView = new CurveView(context);
    private ParallelConfig config;
    /**
     * Local mode value starting at 0, not stored in the effect; the three mode knobs select 0, 1
     * or 2.
     */
    private final Property<Integer> modeProperty = DataAdapter.ofValue(0);

    public ModePanel(Context context) {
        super(context);
        addChild(modeView);
        modeProperty.addListener(this);
    }

    @Override
    protected final LayoutItem createContent() {
        return modeView;
    }

    @Override
    public final void bindNode(ContainerNode effect, Channel channel, ConsoleBase console) {
        config = (ParallelConfig) (Document2) effect;
        bind(config, channel);
        modeView.inputKnob.bind(config.getInput());
        modeView.outputKnob.bind(config.getOutput());
        modeView.rangeKnob.bind(config.getRange());
        modeView.firstModeKnob.bindOption(new DataFactory(modeProperty, 0));
        modeView.secondModeKnob.bindOption(new DataFactory(modeProperty, 1));
        modeView.thirdModeKnob.bindOption(new DataFactory(modeProperty, 2));
        // Resets the view to the low curve on every bind, even though modeProperty keeps its last
        // value.
        applyMode(0);
    }

    /** Difference between the high and low curves, recomputed when either curve changes. */
    public static final class DeltaValue extends FloatValue implements DataListener {

        private final ParallelConfig config;

        /**
         * Registers on the low and high properties, so a change of either value updates the
         * difference.
         */
        private DeltaValue(ParallelConfig config) {
            this.config = config;
            value = config.highProperty.value - config.lowProperty.value;
            config.lowProperty.addListener(this);
            config.highProperty.addListener(this);
        }

        @Override
        public final void dataChanged(Object newValue, Object origin) {
            Float newLow = (Float) newValue;
            // Computes high minus low, e.g. high 3 and low -2 give 5; the new value itself is
            // not used.
            value = config.highProperty.value - config.lowProperty.value;
        }
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        Integer mode = (Integer) newValue;
        applyMode(mode);
    }

    private void applyMode(Integer mode) {
        // Modes other than 0, 1 or 2 leave the current curve unchanged.
        if (mode == 0) {
            modeView.curve.value = config.lowProperty;
        } else if (mode == 1) {
            modeView.curve.value = config.highProperty;
        } else if (mode == 2) {
            // Each switch to mode 2 makes a new DeltaValue whose low- and high-curve listeners are
            // never removed.
            modeView.curve.value = new DeltaValue(config);
        }
    }
}

package lorviDex.dynview;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.format.Formatter2;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.session.SessionModel;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

/**
 * A session panel with the controls of the dynamics block it is bound to: its on switch and the
 * value of its threshold, shown as {@link #getScaledValue()} gives it.
 */
public abstract class DynamicsControl extends SessionModel implements DataListener<Object> {
    /** The block's on switch; {@link #paint} takes the block's own, a subclass may set another one. */
    protected Property<Boolean> enabled;
    /** The value shown; the block's threshold once bound. */
    protected Property<? extends Number> valueParam;
    private final BindableButton onButton;
    private final TextLabel valueLabel;

    public DynamicsControl(Context context, boolean expanded) {
        super(context, expanded);
        onButton = new BindableButton(context, "On");
        valueLabel = new TextLabel(context, "");
        // Children are added in this order, and buildLayout places them in the same order in its
        // row.
        addChild(onButton);
        addChild(valueLabel);
    }

    @Override
    public void paint(Document2 document, Channel channel, ConsoleBase<?> console) {
        super.paint(document, channel, console);
        if (document != null) {
            // paint overwrites enabled before bind runs, so a subclass that wants another switch
            // must set it in bind.
            enabled = document.getEnabled();
            bind(document, channel, console);
        }
    }

    /** Binds the controls to the block: the on switch held in {@link #enabled} and its threshold. */
    @SuppressWarnings("unchecked")
    public void bind(Document2 document, Channel channel, ConsoleBase<?> console) {
        // Detach from the previous threshold first; otherwise every repaint would leave one more
        // listener updating this label.
        if (valueParam != null) {
            ((Property) valueParam).removeListener(this);
        }
        // getThreshold may give null; then no listener is added and the label shows 0.
        valueParam = document.getThreshold();
        onButton.bindValue(enabled);
        if (valueParam != null) {
            ((Property) valueParam).addListener(this);
        }
        showValue();
    }

    /** The value shown: the value of {@link #valueParam}, 0 while it has none. */
    public float getScaledValue() {
        // A null property and a null value both read as 0, so showValue never throws on an unbound
        // block.
        return valueParam == null || valueParam.getValue() == null ? 0f : valueParam.getValue().floatValue();
    }

    private void showValue() {
        valueLabel.setText(Formatter2.formatDecimal(getScaledValue(), 1, false));
    }

    @Override
    public void dataChanged(Object value, Object origin) {
        // Value and origin are ignored; the label is re-read from valueParam.
        showValue();
    }

    @Override
    public LayoutItem buildLayout() {
        RowLayout row = new RowLayout(0, Metrics.gap);
        row.add(onButton);
        row.add(valueLabel);
        return row.build();
    }
}

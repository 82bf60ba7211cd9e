package lorviDex.session;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.gauge.BarGauge;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.processing.ProcessingContext;
import lorviDex.widget2.LayoutItem;

/**
 * A receive panel that meters the dynamics block it is bound to: a bar meter on the block's gain
 * reduction, which runs once the session is started.
 */
public class MeterSession extends SessionModel {
    private final BarGauge meter;
    /**
     * False until start(); before that the meter is given no source.
     */
    private boolean started;

    public MeterSession(Context context, boolean expanded) {
        super(context, expanded);
        meter = new BarGauge(context, ProcessingContext.ACTIVE, true);
        addChild(meter);
    }

    /** Starts metering: from now on the bound block's meter is shown. */
    public void start() {
        started = true;
    }

    @Override
    public void paint(Document2 document, Channel channel, ConsoleBase<?> console) {
        // Runs on every paint, so a newly shown block replaces the old one. Before start(), or
        // with no document, the meter is handed null.
        meter.addListener(started && document != null ? document.meter : null);
        super.paint(document, channel, console);
    }

    @Override
    public LayoutItem createLayout() {
        // The panel's layout is the meter alone.
        return meter;
    }
}

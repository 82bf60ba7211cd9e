package lorviDex.layouts;

import lorviDex.app.Context;
import lorviDex.dynamics7.ReductionTable;
import lorviDex.gauge.BarGauge;

/**
 * Panel of a chain module shown on a gain reduction scale: a bar meter without labels drawn on the given table beside the
 * knobs of the module's parameters. The meter stays hidden until a meter value is bound to it
 * with {@link BarGauge#addListener}.
 */
public class ReductionBandLayout extends ScaleLayout
{
    /** The meter on the module's scale. */
    public final BarGauge meter;

    public ReductionBandLayout(Context context, ReductionTable table)
    {
        // false gives the meter without labels; the one gauge goes up to the panel and into the
        // public field.
        this(context, new BarGauge(context, table, false));
    }

    /**
     * The gauge comes in as a parameter so the same object reaches both super and the field.
     */
    private ReductionBandLayout(Context context, BarGauge meter)
    {
        super(context, meter);
        this.meter = meter;
    }
}

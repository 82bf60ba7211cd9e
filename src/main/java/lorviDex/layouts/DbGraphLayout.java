package lorviDex.layouts;

import lorviDex.app.Context;
import lorviDex.dynamics7.DbScaleTable;
import lorviDex.gauge.BarGauge;

/**
 * Panel of a chain module shown on a dB level scale: a labelled bar meter drawn on the given table beside the
 * knobs of the module's parameters. The meter stays hidden until a meter value is bound to it
 * with {@link BarGauge#addListener}.
 */
public class DbGraphLayout extends ScaleLayout
{
    /** The meter on the module's scale. */
    public final BarGauge meter;

    public DbGraphLayout(Context context, DbScaleTable table)
    {
        // true gives the labelled meter. The private constructor passes the same meter to the
        // panel and to the field.
        this(context, new BarGauge(context, table, true));
    }

    private DbGraphLayout(Context context, BarGauge meter)
    {
        super(context, meter);
        this.meter = meter;
    }
}

package lorviDex.layouts;

import lorviDex.app.Context;
import lorviDex.dynamics7.DbScaleTable;
import lorviDex.gauge.RangeBar;

/**
 * Panel of a chain module shown on a dB level scale: a range bar drawn on the given table beside the
 * knobs of the module's parameters. The meter stays hidden until a meter value is bound to it
 * with {@link RangeBar#addListener}.
 */
public class DbCurveLayout extends ScaleLayout
{
    /** The meter on the module's scale. */
    public final RangeBar meter;

    public DbCurveLayout(Context context, DbScaleTable table)
    {
        // The private constructor passes the same bar to the panel and to the field.
        this(context, new RangeBar(context, table));
    }

    private DbCurveLayout(Context context, RangeBar meter)
    {
        super(context, meter);
        this.meter = meter;
    }
}

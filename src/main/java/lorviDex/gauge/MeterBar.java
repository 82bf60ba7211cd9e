package lorviDex.gauge;

import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;

/**
 * One level bar of a fader's meter group: a segmented meter on the console's meter scale that
 * shows the level of the curve it is bound to, and hides while it has none.
 */
public final class MeterBar extends NeedleGauge {

    public MeterBar(Context c, ConsoleBase<?> console) {
        super(c, console);
    }

    /** Shows the level of the curve; null hides the bar. */
    public final void bindCurve(PeakValue curve) {
        setModel(curve);
    }

    /** Whether the bar is shown, i.e. bound to a curve. */
    public final boolean getState() {
        return isVisible();
    }
}

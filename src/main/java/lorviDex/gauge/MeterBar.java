package lorviDex.gauge;

import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;

/**
 * One level bar of a fader's meter group: a segmented meter on the console's meter scale that
 * shows the level of the curve it is bound to, and hides while it has none.
 */
public final class MeterBar extends NeedleGauge {

    /**
     * Scale and behaviour all come from NeedleGauge; this type only names the bar.
     */
    public MeterBar(Context c, ConsoleBase<?> console) {
        super(c, console);
    }
}

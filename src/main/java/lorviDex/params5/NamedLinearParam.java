/*
 * Takes the name as the first argument and passes everything on, reordered, to LinearParam's
 * seven-argument constructor.
 */
package lorviDex.params5;

import lorviDex.param.LinearParam;

public class NamedLinearParam extends LinearParam {
    public NamedLinearParam(String name, float min, float max, float step, String unit, int decimals, float defaultPosition) {
        super(min, max, step, unit, decimals, name, defaultPosition);
    }
}

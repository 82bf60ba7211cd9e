package lorviDex.params5;

import lorviDex.param.LinearParam;

/**
 * Base of the plain console parameters: a linear range from a minimum to a maximum in fixed
 * steps, whose subclasses give the name, the default position and the shown text.
 */
public class BaseParam extends LinearParam {

    public BaseParam(float minValue, float maxValue, float step) {
        // Name, default position and text are left to subclasses and LinearParam.
        super(minValue, maxValue, step);
    }
}

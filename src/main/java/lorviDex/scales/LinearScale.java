package lorviDex.scales;

import lorviDex.choice.Choices;

/**
 * Value type whose value is its position on a straight line; this base maps the value one to
 * one to the position, and a subclass sets its own end points by overriding the conversions
 * (e.g. 5 to 2700 ms). The step is given as a share of the whole travel.
 */
public class LinearScale extends Choices {

    /**
     * The step is a share of the whole travel, e.g. 0.01 for 100 steps.
     */
    public LinearScale(float step) {
        super(step);
    }
}

package lorviDex.curve;

import lorviDex.curves.Curve;

/**
 * A function of one variable fitted to a console's scale (e.g. a polynomial in the position);
 * as a {@link Curve} it gives the value at a position.
 */
@FunctionalInterface
public interface CurveFn extends Curve {
    float eval(float x);

    @Override
    default float valueAt(float position) {
        // The position is passed on unclamped, so positions outside 0..1 are evaluated too.
        return eval(position);
    }
}

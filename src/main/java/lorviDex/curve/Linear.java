package lorviDex.curve;

/**
 * The identity curve: the value is the position itself.
 */
public final class Linear implements CurveFn {
    @Override
    public float eval(float x) {
        // There is no clamping, so a position outside 0..1 also comes back unchanged.
        return x;
    }
}

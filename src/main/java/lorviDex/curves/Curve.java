package lorviDex.curves;

/**
 * Maps a position on a control's travel (0..1) to the value shown for it, e.g. a fitted curve of
 * a console's release times.
 */
@FunctionalInterface
public interface Curve {
    /**
     * No range check is required of implementers; the CurveFn ones evaluate any position.
     */
    float valueAt(float position);
}

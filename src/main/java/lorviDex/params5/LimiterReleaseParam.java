package lorviDex.params5;

/**
 * Release of the limiter (its compressor and its limit stage), from 100 to 4000 ms on the curve of {@link Release4000MsParam}. Nothing in
 * the tree gives its range; this is the plain form, the release range of the
 * neighbouring dynamics parameters.
 */
public final class LimiterReleaseParam extends LabeledParam {
    public LimiterReleaseParam() {
        super(100f, 4000f, 65f, " ms", 1, "Release", 0.5f);
    }
}
